package com.eldarex.app.data.model

/**
 * MULTIPLE is its own constant, not a combination of the other regions.
 */
enum class F1SchoolLocation(val displayName: String) {
    EAST_COAST("\u4e1c\u6d77\u5cb8"),
    WEST_COAST("\u897f\u6d77\u5cb8"),
    MIDWEST("\u4e2d\u897f\u90e8"),
    SOUTH("\u5357\u90e8"),
    MULTIPLE("\u591a\u5730")
}
