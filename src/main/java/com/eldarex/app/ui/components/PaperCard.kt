/*
 * Wraps content in a full-width card surface with a rounded outline and a padded vertical column.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.AppDimens

/**
 * 纸面白卡：白底、细描边、圆角，内容纵向排列。
 *
 * accent、accentBorder、isHero 与 borderEmphasis 是各页面对同一种强调的叫法：任一为 true 时
 * 描边换成 1.5dp 主色。
 */
@Composable
fun PaperCard(
    modifier: Modifier = Modifier,
    accent: Boolean = false,
    accentBorder: Boolean = false,
    isHero: Boolean = false,
    borderEmphasis: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The four flags are combined with OR, so setting more than one changes nothing further.
    val emphasized = accent || accentBorder || isHero || borderEmphasis
    // The card always fills the available width; its border width and color are the only things
    // that change with emphasis.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppDimens.cornerMedium.dp),
        color = AppColors.cardBackground,
        border = if (emphasized) BorderStroke(1.5.dp, AppColors.primary) else BorderStroke(1.dp, AppColors.border),
    ) {
        // The 16dp padding and 8dp spacing between children are fixed; callers style only the
        // outer Surface, through modifier.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}
