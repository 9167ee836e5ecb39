/*
 * Turns the view model's selectIndustry into a one-string function object that passes the value
 * through unchanged.
 */
package com.eldarex.app.ui.screens.assessment

internal class SelectIndustryHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (String) -> Unit {
    override fun invoke(industry: String) = viewModel.selectIndustry(industry)
}
