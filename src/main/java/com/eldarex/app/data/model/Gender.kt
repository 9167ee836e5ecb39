/*
 * Enumerates gender values, each carrying a Chinese label for display.
 */
package com.eldarex.app.data.model

/** 性别 */
enum class Gender(val displayName: String) {
    MALE("男"), FEMALE("女")
}
