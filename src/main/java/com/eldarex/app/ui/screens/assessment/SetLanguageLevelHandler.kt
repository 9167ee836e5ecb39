/*
 * Turns setLanguageLevel into a two-string function object, passing the language first and the
 * level second, in that order.
 */
package com.eldarex.app.ui.screens.assessment

internal class SetLanguageLevelHandler(
    private val viewModel: GuidedAssessmentViewModel,
) : (String, String) -> Unit {
    override fun invoke(language: String, level: String) = viewModel.setLanguageLevel(language, level)
}
