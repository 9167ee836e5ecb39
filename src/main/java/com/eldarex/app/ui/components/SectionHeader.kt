/*
 * Draws one section title as secondary-colored 15sp semibold text. The 4dp top padding is chained
 * after the caller's modifier, so it adds to any padding the caller set rather than replacing it.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors

/**
 * 分区标题：卡片组上方的一行小标题。
 */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.padding(top = 4.dp),
        color = AppColors.textSecondary,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
