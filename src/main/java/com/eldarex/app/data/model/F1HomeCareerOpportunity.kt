/*
 * Four home career opportunity grades, each paired with a fixed display label.
 */
package com.eldarex.app.data.model

enum class F1HomeCareerOpportunity(val displayName: String) {
    EXCELLENT("\u4f18\u79c0\uff0c\u4e13\u4e1a\u5728\u56fd\u5185\u70ed\u95e8"),
    GOOD("\u826f\u597d"),
    AVERAGE("\u4e00\u822c"),
    LIMITED("\u6709\u9650")
}
