/*
 * Holds one policy reminder's id, title, text content and type string.
 */
package com.eldarex.app.data.network

data class GuidePolicyReminder(
    val id: String,
    val title: String,
    val content: String,
    val type: String
)
