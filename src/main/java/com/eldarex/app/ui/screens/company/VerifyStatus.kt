/*
 * Display bundle for one verification outcome: title, risk level text, icon and colour.
 */
package com.eldarex.app.ui.screens.company

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class VerifyStatus(
    val title: String,
    val riskLevel: String,
    val icon: ImageVector,
    val color: Color,
)
