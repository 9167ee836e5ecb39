/*
 * Wraps the view model's retry call as a no-argument function object.
 */
package com.eldarex.app.ui.screens.assessment

internal class RetryHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.retry()
}
