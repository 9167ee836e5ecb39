package com.eldarex.app.ui.fullversion

/** 私享顾问进入时可携带的报告摘要。 */
data class ConsultantReportInfo(
    val reportId: String? = null,
    val visaType: String? = null,
    val score: Int? = null,
)
