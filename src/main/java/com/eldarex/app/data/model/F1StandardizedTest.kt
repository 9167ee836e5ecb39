package com.eldarex.app.data.model

/**
 * displayName repeats the constant name for every constant except NONE.
 */
enum class F1StandardizedTest(val displayName: String) {
    GRE("GRE"),
    GMAT("GMAT"),
    SAT("SAT"),
    ACT("ACT"),
    NONE("\u65e0")
}
