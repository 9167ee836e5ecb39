package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * 拒信归因分析。
 */
data class AiRejectionLetterAnalysis(
    @SerializedName("officialReasons") val officialReasons: List<AiRejectionReason>,
    @SerializedName("hiddenFactors") val hiddenFactors: List<String>,
    @SerializedName("fixActions") val fixActions: List<AiRejectionFixAction>,
    val summary: String
)
