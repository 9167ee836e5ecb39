/*
 * Deep analysis result mapped to JSON by Gson: an assessment, lists of strengths, risks and
 * suggestions, and a disclaimer.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AiDeepAnalysis(
    @SerializedName("overallAssessment") val overallAssessment: String,
    @SerializedName("coreStrengths") val coreStrengths: List<String>,
    @SerializedName("mainRisks") val mainRisks: List<String>,
    @SerializedName("targetedSuggestions") val targetedSuggestions: List<String>,
    val disclaimer: String
)
