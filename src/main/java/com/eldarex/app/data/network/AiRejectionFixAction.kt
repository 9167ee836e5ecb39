/*
 * One fix step in a rejection analysis: its priority, action, detail and timeframe.
 */
package com.eldarex.app.data.network

data class AiRejectionFixAction(
    val priority: Int,
    val action: String,
    val detail: String,
    val timeframe: String
)
