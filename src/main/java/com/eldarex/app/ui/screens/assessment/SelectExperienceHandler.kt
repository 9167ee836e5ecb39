/*
 * Turns the view model's selectExperience into a one-string function object that passes the value
 * through unchanged.
 */
package com.eldarex.app.ui.screens.assessment

internal class SelectExperienceHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (String) -> Unit {
    override fun invoke(experience: String) = viewModel.selectExperience(experience)
}
