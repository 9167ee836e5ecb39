package com.eldarex.app.data.model

/**
 * DS-160 Form Options
 * Gender options
 */

enum class DS160Gender(val wireValue: String, val displayName: String) {
    /**
     * wireValue is the lowercase form; displayName pairs English with Chinese.
     */
    MALE("male", "Male (男)"),
    FEMALE("female", "Female (女)")
}
