/*
 * Holds one visa application case whose fields are updated in place. The create factory builds a
 * new case with a generated id and an empty checklist and exports. The helpers map the risk code
 * to display text and test for an interview within fourteen days.
 */
package com.eldarex.app.data.model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale
import java.util.UUID

/**
 * 签证申请案例数据模型
 */
data class VisaCase(
    val id: String,
    var destination: String,
    var visaType: String,
    var travelDate: String? = null,
    var interviewDate: String? = null,
    val createdAt: String,
    var updatedAt: String,
    var lastReportId: String? = null,
    var lastReportVersion: String? = null,
    var riskLevel: String? = null, // low, medium, high, critical
    var checklist: CaseChecklist,
    var exports: CaseExports,
    var deleted: Boolean? = null
) {
    companion object {
        fun create(destination: String = "usa", visaType: String = "B-1/B-2"): VisaCase {
            // Shared timestamp makes createdAt equal updatedAt.
            val now = Instant.now().toString()
            // Id joins epoch millis with the first 8 UUID characters, lowercased with a fixed
            // locale.
            return VisaCase(
                id = "case_${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(8).lowercase(Locale.US)}",
                destination = destination,
                visaType = visaType,
                createdAt = now,
                updatedAt = now,
                checklist = CaseChecklist(completionRate = 0.0, tasks = emptyList()),
                exports = CaseExports(null)
            )
        }
    }

    /**
     * Unknown or null risk codes fall through to the not-assessed label.
     */
    fun getRiskLevelText(): String {
        return when (riskLevel) {
            "low" -> "相对有利"
            "medium" -> "存在不确定性"
            "high" -> "需要注意"
            "critical" -> "风险较高"
            else -> "未评估"
        }
    }

    @Throws(ParseException::class)
    fun isInterviewSoon(): Boolean {
        if (interviewDate == null) return false
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Parsing yields local midnight of that day; malformed text throws ParseException.
        val date = sdf.parse(interviewDate!!) ?: return false
        val now = System.currentTimeMillis()
        val diff = date.time - now
        // Range is 1 ms to just under 1,209,600,000 ms, so past or current dates give false; a
        // date three days ahead gives about 259,200,000 and true.
        return diff in 1L until (14 * 24 * 60 * 60 * 1000L) // Within 14 days
    }

    data class CaseChecklist(
        var completionRate: Double,
        var tasks: List<String>
    )

    data class CaseExports(
        var lastExportAt: String? = null
    )
}
