/*
 * Body of an AI chat call: a required message, plus optional report data, earlier chat turns as
 * string maps, and a destination.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AIChatRequest(
    val message: String,
    @SerializedName("reportData")
    val reportData: Map<String, String>? = null,
    @SerializedName("chatHistory")
    val chatHistory: List<Map<String, String>>? = null,
    val destination: String? = null
)
