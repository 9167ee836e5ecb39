/*
 * A risk paired with a likely interview question, a suggested answer and the key points to cover.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AiInterviewMitigation(
    val risk: String,
    @SerializedName("questionCn") val questionCn: String,
    @SerializedName("suggestedAnswerCn") val suggestedAnswerCn: String,
    @SerializedName("keyPoints") val keyPoints: List<String>
)
