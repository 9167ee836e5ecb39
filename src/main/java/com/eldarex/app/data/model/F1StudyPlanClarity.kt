package com.eldarex.app.data.model

/**
 * There are four levels in declaration order, and NONE has the last ordinal, 3.
 */
enum class F1StudyPlanClarity(val displayName: String) {
    VERY_CLEAR("\u975e\u5e38\u6e05\u6670"),
    CLEAR("\u6e05\u6670"),
    VAGUE("\u6a21\u7cca"),
    NONE("\u6ca1\u6709\u8ba1\u5212")
}
