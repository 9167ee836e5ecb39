package com.eldarex.app.ui.fullversion

/**
 * 私享顾问上下文：来源、等级与标题。
 */
data class ConsultantContext(
    val source: String,
    val tier: String,
    val headline: String,
)
