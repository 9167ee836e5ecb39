package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/** 攻略文章汇总响应 */
data class GuidesArticlesResponse(
    val success: Boolean,
    val message: String? = null,
    val destination: String? = null,
    @SerializedName("destinationNameZh") val destinationNameZh: String? = null,
    @SerializedName("generatedAt") val generatedAt: String? = null,
    val articles: List<GuideArticle>? = null
)
