/*
 * Named, colour-coded group of checklist items that display together as one phase.
 */
package com.eldarex.app.ui.screens.checklist

import androidx.compose.ui.graphics.Color

internal data class ChecklistPhase(
    val title: String,
    val color: Color,
    val items: List<ChecklistItem>,
)
