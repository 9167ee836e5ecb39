/*
 * Wraps an insights reply: success defaults to false, and insights defaults to null.
 */
package com.eldarex.app.data.model

data class WorkInsightListResponse(
    val success: Boolean = false,
    val insights: List<WorkInsight>? = null
)
