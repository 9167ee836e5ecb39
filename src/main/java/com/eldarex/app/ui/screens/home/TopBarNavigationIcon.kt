/*
 * Draws the top-bar back button, which calls onBack on tap and uses the auto-mirrored arrow so it
 * flips in right-to-left layouts.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 标题栏返回按钮。
 */
@Composable
internal fun topBarNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}
