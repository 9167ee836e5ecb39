package com.eldarex.app.data.model

/**
 * 风险警告：等级与警告文本。
 */
data class WorkRiskWarning(
    val level: String,
    val warning: String,
)
