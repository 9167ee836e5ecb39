package com.eldarex.app.ui.screens.home

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file, so only code here can create or read items.
 */
private data class AdvantageItem(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val emphasized: Boolean,
)
