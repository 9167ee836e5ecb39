package com.eldarex.app.data.model

/**
 * NONE means exempt, not unanswered; the names of real tests stay untranslated.
 */
enum class F1EnglishTest(val displayName: String) {
    TOEFL("TOEFL"),
    IELTS("IELTS"),
    DUOLINGO("Duolingo"),
    PTE("PTE"),
    NONE("免试/豁免")  // No test required or exempted
}
