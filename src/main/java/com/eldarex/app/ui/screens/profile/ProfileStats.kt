package com.eldarex.app.ui.screens.profile

/**
 * Profile 页统计数据
 */
data class ProfileStats(
    val assessmentCount: Int = 0,
    val isMember: Boolean = false,
    val membershipLabel: String = "非会员",
)
