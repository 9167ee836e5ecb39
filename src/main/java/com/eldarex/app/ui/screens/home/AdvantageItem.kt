package com.eldarex.app.ui.screens.home

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal, so only this module (AdvantageMatrix) can create or read items.
 */
internal data class AdvantageItem(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val emphasized: Boolean,
)
