/*
 * Turns the view model's toggleLanguage into a one-string function object that passes the language
 * through unchanged.
 */
package com.eldarex.app.ui.screens.assessment

internal class ToggleLanguageHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (String) -> Unit {
    override fun invoke(language: String) = viewModel.toggleLanguage(language)
}
