/*
 * Four ordered risk levels whose displayName is the default wording; riskLevelText swaps in
 * different wording for three listed destinations.
 */
package com.eldarex.app.data.model

enum class RiskLevel(val displayName: String) {
    LOW("相对有利"),
    MEDIUM("存在不确定性"),
    HIGH("需要注意"),
    CRITICAL("风险较高");

    fun riskLevelText(destination: VisaDestination): String {
        // Japan, Korea and Singapore get their own wording for each level
        val isListed = destination == VisaDestination.JAPAN || destination == VisaDestination.KOREA || destination == VisaDestination.SINGAPORE
        // The non-listed branches repeat each constant's displayName, so both must change
        // together.
        return when (this) {
            LOW -> if (isListed) "高度契合" else "相对有利"
            MEDIUM -> if (isListed) "基本符合" else "存在不确定性"
            HIGH -> if (isListed) "建议补充材料" else "需要注意"
            CRITICAL -> if (isListed) "暂不建议申请" else "风险较高"
        }
    }
}
