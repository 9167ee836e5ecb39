/*
 * Four program duration ranges, each paired with a fixed display label.
 */
package com.eldarex.app.data.model

enum class F1ProgramDuration(val displayName: String) {
    UNDER_1YEAR("1\u5e74\u4ee5\u4e0b"),
    YEARS_1_2("1-2\u5e74"),
    YEARS_2_4("2-4\u5e74"),
    YEARS_4_PLUS("4\u5e74\u4ee5\u4e0a")
}
