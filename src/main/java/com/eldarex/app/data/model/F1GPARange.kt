package com.eldarex.app.data.model

/**
 * Highest band first; a GPA of exactly 2.5 falls in BELOW_AVERAGE, since LOW covers only values
 * below 2.5.
 */
enum class F1GPARange(val displayName: String) {
    EXCELLENT("3.7+/优秀"),        // 3.7+ Excellent
    GOOD("3.3-3.6/良好"),          // 3.3-3.6 Good
    AVERAGE("3.0-3.2/中等"),       // 3.0-3.2 Average
    BELOW_AVERAGE("2.5-2.9/偏低"), // 2.5-2.9 Below average
    LOW("2.5以下")                 // Below 2.5 Low
}
