package com.eldarex.app.data.model

/**
 * compareTo uses declaration order, so STRONG comes first and NONE comes last.
 */
enum class F1ReturnPlanStrength(val displayName: String) {
    STRONG("\u5f3a\uff0c\u6709\u660e\u786e\u56de\u56fd\u7406\u7531"),
    MODERATE("\u4e2d\u7b49"),
    WEAK("\u5f31"),
    NONE("\u6ca1\u6709\u5f52\u56fd\u8ba1\u5212")
}
