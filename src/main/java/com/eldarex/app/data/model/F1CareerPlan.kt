package com.eldarex.app.data.model

/**
 * Post-study plan choices; displayName holds the Chinese label for each option.
 */
enum class F1CareerPlan(val displayName: String) {
    RETURN_HOME_WORK("回国就业"),      // Return home to work
    RETURN_HOME_BUSINESS("回国创业"),  // Return home to start a business
    OPT_THEN_RETURN("OPT后回国"),     // OPT, then return home
    UNDECIDED("未决定"),               // Undecided
    STAY_US("留美发展")               // Stay in the US
}
