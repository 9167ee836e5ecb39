/*
 * Pairs a Double reasonabilityScore with a list of issues, and neither has a default.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AiConsistency(
    @SerializedName("reasonabilityScore") val reasonabilityScore: Double,
    val issues: List<AiConsistencyIssue>
)
