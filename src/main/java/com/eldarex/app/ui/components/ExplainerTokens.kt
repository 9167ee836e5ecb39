package com.eldarex.app.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Color set for an explainer/warning banner.
 */
data class ExplainerTokens(
    val icon: Color,
    val textColor: Color,
    val background: Color,
    val border: Color,
)
