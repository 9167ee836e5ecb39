/*
 * Describes one toolbox entry: its id, display text, icon and membership flag.
 */
package com.eldarex.app.ui.screens.toolbox

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ToolDef(
    val id: String,
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val member: Boolean,
)
