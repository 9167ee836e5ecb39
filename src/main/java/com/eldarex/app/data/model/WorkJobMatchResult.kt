/*
 * The recommendation list defaults to null, so callers must treat null separately from an empty
 * list.
 */
package com.eldarex.app.data.model

data class WorkJobMatchResult(
    val recommendations: List<WorkJobRecommendation>? = null
)
