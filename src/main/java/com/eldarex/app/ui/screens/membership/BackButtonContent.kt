/*
 * Draws a 40dp outlined back-arrow icon button in the theme's primary text color. It keeps no
 * state and calls the supplied onBack when tapped.
 */
package com.eldarex.app.ui.screens.membership

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

/** 顶部返回按钮 */
@Composable
internal fun BackButtonContent(
    onBack: () -> Unit
) {
    IconButton(
        onClick = onBack,
        modifier = Modifier.size(40.dp)
    ) {
        // The contentDescription labels the arrow for screen readers. Clicks are handled by the
        // enclosing IconButton.
        Icon(
            imageVector = Icons.Outlined.ArrowBack,
            contentDescription = "返回",
            tint = AppColors.textPrimary
        )
    }
}
