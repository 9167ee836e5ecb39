package com.eldarex.app.data.model

/** 美签历史 */
enum class USVisaHistory(val displayName: String) {
    NEVER_APPLIED("从未申请"),
    APPROVED("曾获签"),
    REFUSED("曾被拒签")
}
