package com.eldarex.app.ui.screens.assessment

/**
 * id is the key kept in enabledLanguages and languageLevels; name is the label shown and the key
 * sent in the answers.
 */
data class LanguageOption(
    val id: String,
    val name: String
)
