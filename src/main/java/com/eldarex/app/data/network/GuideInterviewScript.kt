package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/** 面试话术 */
data class GuideInterviewScript(
    val id: String,
    val question: String,
    @SerializedName("questionEn") val questionEn: String? = null,
    @SerializedName("suggestedAnswer") val suggestedAnswer: String,
    @SerializedName("keyPoints") val keyPoints: List<String>,
    val category: String
)
