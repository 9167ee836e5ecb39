/*
 * Holds a user's profile as plain values with defaults, plus one derived flag that reports whether
 * the fields it requires have been filled.
 */
package com.eldarex.app.data.model

/**
 * 用户画像 v2：客观事实 + 显式偏好。
 */
data class WorkProfileV2(
    val birthYear: Int = 1995,
    val gender: String? = null,
    val hukouProvince: String = "",
    val education: String = "senior",
    val trade: String = "",
    val certificates: List<String> = emptyList(),
    val experienceYears: String = "1-2",
    val languages: WorkLanguages = WorkLanguages(),
    val budgetCNY: String = "1-3",
    val hasCriminalRecord: String = "none",
    val overseasHistory: String = "none",
    val healthFlags: List<String> = emptyList(),
    val familyPlan: String? = null,
    val targetRegions: List<String> = emptyList(),
    val expectedMonthlyNetCNY: Double? = null,
    val stayYears: String? = null,
    val schemaVersion: Int = 2,
) {
    /**
     * True only when hukouProvince and trade hold non-whitespace text and targetRegions has at
     * least one entry, so a profile built from the defaults ("" and an empty list) is incomplete.
     */
    val isComplete: Boolean
        get() = hukouProvince.isNotBlank()
            && trade.isNotBlank()
            && targetRegions.isNotEmpty()
}
