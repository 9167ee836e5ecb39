package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * 面试辅导结果。
 */
data class AiInterview(
    @SerializedName("qaList") val qaList: List<AiInterviewQa>,
    @SerializedName("riskMitigation") val riskMitigation: List<AiInterviewMitigation>,
    @SerializedName("bonusPoints") val bonusPoints: List<String>
)
