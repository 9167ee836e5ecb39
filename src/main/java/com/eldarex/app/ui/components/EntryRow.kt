/*
 * Draws a full-width tappable row: a leading icon, a title with an optional tag chip above a
 * subtitle, and a trailing chevron.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors

/**
 * 工具入口行：图标、标题与副标题，member 为 true 时标题后带「会员」标签，右侧箭头。整行可点。
 */
@Composable
fun EntryRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    member: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 10dp vertical padding is part of the touch target and
    // the ripple.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Both icons pass a null contentDescription, so accessibility services read only the title
        // and subtitle text.
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = AppColors.primary)
        // weight(1f) gives the text column all the width left after the two icons and the 12dp
        // gaps, which keeps the chevron at the right edge however long the text is.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                // The tag is added only when member is true; otherwise the title stands alone in
                // its row.
                if (member) {
                    TagChip(text = "会员", color = AppColors.accent)
                }
            }
            Text(subtitle, color = AppColors.textSecondary, fontSize = 13.sp)
        }
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = AppColors.textTertiary)
    }
}
