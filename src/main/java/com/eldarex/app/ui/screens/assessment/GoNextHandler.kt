/*
 * Wraps the view model's goNext call as a no-argument function object.
 */
package com.eldarex.app.ui.screens.assessment

internal class GoNextHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.goNext()
}
