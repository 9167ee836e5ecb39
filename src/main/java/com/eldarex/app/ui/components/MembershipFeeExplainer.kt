/*
 * Shows a rounded, bordered notice row with a decorative icon beside a fixed message string,
 * colored by one of three preset styles. The composable gets its colors from tokens(), which maps
 * each MembershipFeeExplainerStyle value to an ExplainerTokens set; the two Compact styles use
 * literal ARGB colors, while InlineLight reuses theme colors from AppColors.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

/** 为什么向用户收取会员费：支持大模型费用。 */
@Composable
fun MembershipFeeExplainer(
    modifier: Modifier = Modifier,
    style: MembershipFeeExplainerStyle = MembershipFeeExplainerStyle.CompactLight,
) {
    val tokens = style.tokens()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(tokens.background, RoundedCornerShape(10.dp))
            .border(0.5.dp, tokens.border, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null contentDescription makes the icon decorative to accessibility services; the 2.dp
        // top padding inside the 14.dp box lowers the glyph toward the first text line.
        Icon(
            imageVector = Icons.Filled.AutoAwesome,
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
                .padding(top = 2.dp),
            tint = tokens.icon,
        )
        // The message is an inline escaped literal, not a string resource.
        Text(
            text = "\u4e3a\u4e86\u5206\u6790\u7684\u51c6\u786e\u3001\u4e0d\u803d\u8bef\u5927\u5bb6\u7684\u51fa\u56fd\u52a1\u5de5\u8ba1\u5212\uff0c\u6211\u4eec\u4f7f\u7528\u6700\u9876\u5c16\u7684\u56fd\u5916\u5927\u6a21\u578b\uff0c\u6bcf\u6b21 AI \u63a8\u7406\u90fd\u8981\u82b1\u8d39\u51e0\u6bdb\u5230\u51e0\u5757\u94b1\u7684\u6210\u672c\uff0c\u6240\u4ee5\u6536\u53d6\u4e00\u5b9a\u4f1a\u5458\u8d39\uff0c\u8c22\u8c22\u7406\u89e3\u3002",
            color = tokens.textColor,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * The when is an exhaustive expression over the enum, so a new style will not compile without a
 * branch here; the four colors are positional and must follow ExplainerTokens' parameter order.
 */
fun MembershipFeeExplainerStyle.tokens(): ExplainerTokens = when (this) {
    MembershipFeeExplainerStyle.CompactLight -> ExplainerTokens(
        Color(0xFFB8860B),
        Color(0xFF8B7355),
        Color(0xFFFFFBF0),
        Color(0x80E8D5A8),
    )
    MembershipFeeExplainerStyle.CompactDark -> ExplainerTokens(
        Color(0xFFF4D58D),
        Color(0x99FFFFFF),
        Color(0x0DFFFFFF),
        Color(0x14FFFFFF),
    )
    MembershipFeeExplainerStyle.InlineLight -> ExplainerTokens(
        AppColors.primary,
        AppColors.textSecondary,
        AppColors.cardInsetFill,
        AppColors.border,
    )
}
