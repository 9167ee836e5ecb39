package com.eldarex.app.data.model

/**
 * 评估响应
 */
data class AssessmentEvaluateResponse(
    val success: Boolean = false,
    val data: com.eldarex.app.data.model.WorkAssessmentResult? = null,
    val message: String? = null
)
