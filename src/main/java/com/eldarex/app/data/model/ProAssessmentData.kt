package com.eldarex.app.data.model

/**
 * 专业版评估数据：草稿与按报告保存（StorageService）。
 * reportId stays null until withGeneratedReportId gives the draft one.
 */
data class ProAssessmentData(
    val reportId: String? = null,
    val createdAtMs: Long = 0L,
)
