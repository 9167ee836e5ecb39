/*
 * Six previous study country choices, NONE among them, each carrying a display label.
 */
package com.eldarex.app.data.model

enum class F1PreviousStudyCountry(val displayName: String) {
    US("\u7f8e\u56fd"),
    UK("\u82f1\u56fd"),
    CANADA("\u52a0\u62ff\u5927"),
    AUSTRALIA("\u6fb3\u6d32"),
    OTHER("\u5176\u4ed6"),
    NONE("\u65e0")
}
