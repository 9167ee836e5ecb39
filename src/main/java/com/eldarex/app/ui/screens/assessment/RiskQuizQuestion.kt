/*
 * A true-or-false quiz item that is scored against correctAnswer.
 */
package com.eldarex.app.ui.screens.assessment

data class RiskQuizQuestion(
    val id: Int,
    val text: String,
    val correctAnswer: Boolean
)
