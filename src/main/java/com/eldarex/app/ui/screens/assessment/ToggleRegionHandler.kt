/*
 * Turns the view model's toggleRegion into a one-string function object that passes the region
 * through unchanged.
 */
package com.eldarex.app.ui.screens.assessment

internal class ToggleRegionHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (String) -> Unit {
    override fun invoke(region: String) = viewModel.toggleRegion(region)
}
