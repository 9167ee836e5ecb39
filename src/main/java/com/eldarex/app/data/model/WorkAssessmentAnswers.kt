/*
 * Holds assessment answers; the quiz score is stored beside its total, and both default to zero.
 */
package com.eldarex.app.data.model

data class WorkAssessmentAnswers(
    val targetRegions: List<String> = emptyList(),
    val industry: String = "",
    val experience: String = "",
    val education: String = "",
    val languages: Map<String, String> = emptyMap(),
    val riskQuizScore: Int = 0,
    val riskQuizTotal: Int = 0
)
