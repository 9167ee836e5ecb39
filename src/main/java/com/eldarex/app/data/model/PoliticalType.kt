/*
 * Fixed political-status choices, each paired with a displayName string.
 */
package com.eldarex.app.data.model

enum class PoliticalType(val displayName: String) {
    NONE("无"),
    PARTY_MEMBER("党员"),
    GOVERNMENT_OFFICIAL("政府官员"),
    MILITARY("军人"),
    OTHER("其他")
}
