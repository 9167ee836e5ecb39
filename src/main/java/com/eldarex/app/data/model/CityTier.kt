/*
 * Fixed set of city tiers, each carrying the Chinese label used for display.
 */
package com.eldarex.app.data.model

enum class CityTier(val displayName: String) {
    TIER1("一线城市"),
    TIER2("二线城市"),
    TIER3("三线城市"),
    RURAL("农村/县城"),
    OTHER("其他");
}
