package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * 远程攻略配置响应
 */
data class GuidesConfigResponse(
    val success: Boolean,
    @SerializedName("successCases")
    val successCases: List<GuideSuccessCase>? = null,
    val materials: GuideMaterials? = null,
    @SerializedName("interviewScripts")
    val interviewScripts: List<GuideInterviewScript>? = null,
    @SerializedName("policyReminders")
    val policyReminders: List<GuidePolicyReminder>? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
