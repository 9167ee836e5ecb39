/*
 * Builds lists of years as pairs with the same year string on both sides, newest first, down to
 * 1930.
 */
package com.eldarex.app.data.model

import java.util.Calendar

object YearOptions {
    /**
     * The year is read once, on first access, so the list does not change while the process runs.
     */
    val all: List<Pair<String, String>> by lazy {
        val cur = Calendar.getInstance().get(Calendar.YEAR)
        (cur downTo 1930).map { y -> y.toString() to y.toString() }
    }

    /** 允许到 +15 年 */
    val withFuture: List<Pair<String, String>> by lazy {
        // With a current year of 2025, this runs from 2040 down to 1930, which is 111 entries.
        val cur = Calendar.getInstance().get(Calendar.YEAR)
        (cur + 15 downTo 1930).map { y -> y.toString() to y.toString() }
    }
}
