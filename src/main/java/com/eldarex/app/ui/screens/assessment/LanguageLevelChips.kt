/*
 * Draws one chip per entry in LANGUAGE_LEVELS for a single language option, and marks a chip
 * selected only when its level equals that option's stored level.
 */
package com.eldarex.app.ui.screens.assessment

import androidx.compose.runtime.Composable

@Composable
internal fun LanguageLevelChips(
    uiState: GuidedAssessmentUiState,
    option: LanguageOption,
    onSetLanguageLevel: (String, String) -> Unit,
) {
    LANGUAGE_LEVELS.forEach { level ->
        ChipOption(
            label = level,
            selected = uiState.languageLevels[option.id] == level,
            onClick = { onSetLanguageLevel(option.id, level) },
        )
    }
}
