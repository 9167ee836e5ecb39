/*
 * Enumerates time-since-last-refusal ranges, each with a Chinese display label.
 */
package com.eldarex.app.data.model

/** 上次被拒距今时间 */
enum class LastRefusalTime(val displayName: String) {
    NONE("无"),
    UNDER_1YEAR("1年以内"),
    YEARS_1_3("1-3年"),
    OVER_3YEARS("3年以上")
}
