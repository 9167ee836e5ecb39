/*
 * Turns the view model's selectEducation into a one-string function object that passes the value
 * through unchanged.
 */
package com.eldarex.app.ui.screens.assessment

internal class SelectEducationHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (String) -> Unit {
    override fun invoke(education: String) = viewModel.selectEducation(education)
}
