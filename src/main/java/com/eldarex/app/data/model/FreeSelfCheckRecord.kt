package com.eldarex.app.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 免费自查记录 - 存储用户的免费自查结果
 */
data class FreeSelfCheckRecord(
    val id: String = UUID.randomUUID().toString(),
    val destination: String = "",
    val result: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val level: RiskLevel = RiskLevel.MEDIUM,
    val tips: List<String> = emptyList(),
    val summary: String = ""
) {
    // 格式化日期
    val formattedDate: String
        get() = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(createdAt))
}
