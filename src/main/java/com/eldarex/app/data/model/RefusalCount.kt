/*
 * Ordered refusal-count buckets from ZERO to THREE_PLUS, each with a displayName.
 */
package com.eldarex.app.data.model

enum class RefusalCount(val displayName: String) {
    ZERO("0次"),
    ONE("1次"),
    TWO("2次"),
    THREE_PLUS("3次及以上")
}
