/*
 * Fills a row slot with a rounded box whose look follows the purchase state. Its background is a
 * gold gradient only when the button is enabled and not purchasing; otherwise it is a flat
 * divider-colored fill. While isPurchasing is true, a small spinner replaces the label. Otherwise
 * the label shows either the member text or the priced offer. It holds no state and handles no
 * clicks itself.
 */
package com.eldarex.app.ui.screens.membership

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

/** 购买按钮文字内容 */
@Composable
internal fun RowScope.PurchaseButtonContent(
    enabled: Boolean,
    isPurchasing: Boolean,
    isMember: Boolean
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                brush = if (enabled && !isPurchasing) {
                    // For example, enabled=true with isPurchasing=false draws the
                    // GoldLight-to-GoldDark gradient.
                    Brush.horizontalGradient(listOf(GoldLight, GoldDark))
                } else {
                    // Both gradient stops use the same color, which draws a flat fill. This branch
                    // is taken when enabled=false or when isPurchasing=true.
                    Brush.horizontalGradient(listOf(AppColors.divider, AppColors.divider))
                },
                shape = RoundedCornerShape(14.dp)
            )
    ) {
        // Purchasing takes priority, so a member in the middle of a purchase still sees the
        // spinner.
        if (isPurchasing) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color(0xFF1A1428),
                strokeWidth = 2.dp
            )
        } else {
            // isMember only chooses the text; the colors depend on enabled and isPurchasing.
            val buttonText = if (isMember) "管家服务已开通" else "开通 ¥268 管家服务"
            // A single line with ellipsis keeps the label from wrapping inside a narrow row.
            Text(
                text = buttonText,
                color = Color(0xFF1A1428),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
