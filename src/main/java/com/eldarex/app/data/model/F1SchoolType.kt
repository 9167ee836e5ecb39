package com.eldarex.app.data.model

/**
 * values() returns the constants in this declared order, with UNIVERSITY first.
 */
enum class F1SchoolType(val displayName: String) {
    UNIVERSITY("\u7efc\u5408\u5927\u5b66"),
    LIBERAL_ARTS("\u6587\u7406\u5b66\u9662"),
    COMMUNITY_COLLEGE("\u793e\u533a\u5b66\u9662"),
    LANGUAGE_SCHOOL("\u8bed\u8a00\u5b66\u6821"),
    ART_SCHOOL("\u827a\u672f\u9662\u6821")
}
