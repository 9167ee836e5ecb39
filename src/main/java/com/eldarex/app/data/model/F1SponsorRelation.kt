package com.eldarex.app.data.model

/**
 * valueOf throws IllegalArgumentException for any name not declared here.
 */
enum class F1SponsorRelation(val displayName: String) {
    PARENT("\u7236\u6bcd"),
    SPOUSE("\u914d\u5076"),
    OTHER_RELATIVE("\u5176\u4ed6\u4eb2\u5c5e"),
    EMPLOYER("\u96c7\u4e3b"),
    SELF_FUNDED("\u81ea\u5df1"),
    ORGANIZATION("\u673a\u6784")
}
