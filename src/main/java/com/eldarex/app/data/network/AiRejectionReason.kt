/*
 * Holds one AI rejection reason as Gson reads it: its category, original text, translation and
 * severity.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AiRejectionReason(
    val category: String,
    @SerializedName("originalText")
    val originalText: String,
    val translation: String,
    val severity: String
)
