/*
 * Result of an AI analysis call, made of a required success flag, optional metadata, and optional
 * result sections for deep analysis, consistency, interview and rejection letter.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AIAnalyzeResponse(
    val success: Boolean,
    val cached: Boolean? = null,
    val model: String? = null,
    @SerializedName("generatedAt")
    val generatedAt: String? = null,
    @SerializedName("_partial")
    val partial: Boolean? = null,
    @SerializedName("deepAnalysis")
    val deepAnalysis: AiDeepAnalysis? = null,
    val consistency: AiConsistency? = null,
    val interview: AiInterview? = null,
    @SerializedName("rejectionLetterAnalysis")
    val rejectionLetterAnalysis: AiRejectionLetterAnalysis? = null,
    val error: String? = null,
    val message: String? = null
)
