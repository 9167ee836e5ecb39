/*
 * One interview question with its suggested answer and key points; the JSON keys match the
 * property names.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AiInterviewQa(
    @SerializedName("questionCn") val questionCn: String,
    @SerializedName("suggestedAnswerCn") val suggestedAnswerCn: String,
    @SerializedName("keyPoints") val keyPoints: List<String>
)
