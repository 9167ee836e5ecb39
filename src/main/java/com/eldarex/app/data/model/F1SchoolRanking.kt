package com.eldarex.app.data.model

/**
 * TOP20 compares lower than TOP50 because compareTo follows declaration order.
 */
enum class F1SchoolRanking(val displayName: String) {
    TOP20("Top 20"),
    TOP50("Top 50"),
    TOP100("Top 100"),
    TOP200("Top 200"),
    OTHER("\u5176\u4ed6"),
    UNRANKED("\u672a\u6392\u540d/\u793e\u533a\u5b66\u9662")
}
