package com.eldarex.app.data.model

/**
 * 评估请求
 */
data class AssessmentEvaluateRequest(
    val domain: String,
    val answers: Map<String, Any>
)
