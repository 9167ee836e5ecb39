package com.eldarex.app.data.model

/**
 * There are six constants, with ordinal 0 for LANGUAGE through 5 for EXCHANGE.
 */
enum class F1TargetDegree(val displayName: String) {
    LANGUAGE("\u8bed\u8a00\u8bfe\u7a0b"),
    ASSOCIATE("\u526f\u5b66\u58eb"),
    BACHELOR("\u672c\u79d1"),
    MASTER("\u7855\u58eb"),
    PHD("\u535a\u58eb"),
    EXCHANGE("\u4ea4\u6362\u751f")
}
