package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/** 成功案例 */
data class GuideSuccessCase(
    val id: String,
    val title: String,
    val subtitle: String,
    @SerializedName("colorTheme") val colorTheme: String,
    val result: String,
    val background: String? = null,
    val challenge: String? = null,
    @SerializedName("firstRefusalReason") val firstRefusalReason: String? = null,
    @SerializedName("riskPoints") val riskPoints: String? = null,
    val strategies: List<String>,
    @SerializedName("keyTakeaway") val keyTakeaway: String
)
