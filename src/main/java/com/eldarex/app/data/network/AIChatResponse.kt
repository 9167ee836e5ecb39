/*
 * Reply to an AI chat call: a success flag and the reply text.
 */
package com.eldarex.app.data.network

data class AIChatResponse(
    val success: Boolean,
    val reply: String
)
