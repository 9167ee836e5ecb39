/*
 * Holds one visa type's name, description and duration, all as text.
 */
package com.eldarex.app.data.model

data class WorkVisaType(
    val name: String,
    val description: String,
    val duration: String
)
