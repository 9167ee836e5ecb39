/*
 * Describes a dated entry: the text fields default to empty strings, and only sourceUrl defaults
 * to null.
 */
package com.eldarex.app.data.model

data class WorkKeyDate(
    val label: String = "",
    val date: String = "",
    val kind: String = "",
    val sourceUrl: String? = null
)
