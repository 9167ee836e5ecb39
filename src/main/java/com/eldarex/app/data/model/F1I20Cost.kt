/*
 * Four I20 cost bands, each paired with its fixed display label.
 */
package com.eldarex.app.data.model

enum class F1I20Cost(val displayName: String) {
    UNDER_30K("3\u4e07\u7f8e\u5143\u4ee5\u4e0b"),
    COST_30K_50K("3-5\u4e07"),
    COST_50K_70K("5-7\u4e07"),
    COST_70K_PLUS("7\u4e07\u4ee5\u4e0a")
}
