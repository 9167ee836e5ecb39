package com.eldarex.app.data.model

/**
 * 各档计数；BLOCKED 细分为 hard（硬性不满足）与 window（时间窗内不可执行）。
 */
data class WorkOverallCounts(
    val eligibleCount: Int,
    val gapCount: Int,
    val blockedHardCount: Int,
    val blockedWindowCount: Int,
)
