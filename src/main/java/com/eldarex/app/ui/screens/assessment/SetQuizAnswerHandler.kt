/*
 * Turns setQuizAnswer into a function object taking an index and a boolean answer.
 */
package com.eldarex.app.ui.screens.assessment

internal class SetQuizAnswerHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, answer: Boolean) = viewModel.setQuizAnswer(index, answer)
}
