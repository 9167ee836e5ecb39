/*
 * Top app bar with the paper background and a title only, with no navigation icon or actions, so
 * screens using it, such as the country tab and home, show no back arrow.
 */
package com.eldarex.app.ui.screens.cost

import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.eldarex.app.ui.theme.AppColors

/**
 * 纸面底色的标题栏，只有标题。
 */
@Composable
internal fun EldaRexTopBar(title: String) {
    TopAppBar(
        title = { Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.paperBackground),
    )
}
