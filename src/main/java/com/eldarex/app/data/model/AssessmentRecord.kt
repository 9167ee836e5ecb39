package com.eldarex.app.data.model

import java.util.UUID

/**
 * 评估记录
 */
data class AssessmentRecord(
    val id: String = UUID.randomUUID().toString(),
    val reportId: String = UUID.randomUUID().toString(),      // 报告编号
    val inputData: AssessmentData = AssessmentData(),
    val result: AnalysisResult = AnalysisResult(),
    val isUnlocked: Boolean = false,   // 是否已解锁
    val createdAt: Long = System.currentTimeMillis(),
    val destination: String = "usa",  // 国别/地区标识
    val visaCategory: String = "b1b2",  // 签证类别
    val version: String = "basic"
)
