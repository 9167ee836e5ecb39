/*
 * Draws a rounded pill label whose background is tinted from one colour. Selection deepens the
 * tint, colours and bolds the text and adds a border in that colour, and the chip becomes
 * clickable only when a handler is supplied.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

/**
 * 标签/分段按钮。
 * 轻量药丸形，选中时加深底色并描边。
 *
 * @param text 显示文案
 * @param color 主色
 * @param selected 是否选中
 * @param onClick 为 null 时不可点击（仅展示）
 */
@Composable
fun TagChip(
    text: String,
    color: Color = AppColors.primary,
    selected: Boolean = false,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Selection raises the tint alpha from 0.1 to 0.22, so an opaque primary becomes a 22% wash
    // and the text stays readable.
    val bg = color.copy(alpha = if (selected) 0.22f else 0.1f)
    val fg = if (selected) color else AppColors.textPrimary
    // With a null handler no clickable modifier is attached, so the chip gets no ripple or click
    // semantics.
    val clickMod = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    Surface(
        modifier = modifier.then(clickMod),
        shape = RoundedCornerShape(16.dp),
        color = bg,
        shadowElevation = 0.dp,
        border = if (selected) BorderStroke(1.dp, color) else null,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = fg,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
        )
    }
}
