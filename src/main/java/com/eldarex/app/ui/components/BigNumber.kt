/*
 * Renders a large bold number followed by a smaller unit label in one row, with both texts on a
 * shared baseline.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors

/**
 * 大号数字 + 单位，例如「3–5 个月回本」。emphasized 时数字用主色，否则用正文色。
 */
@Composable
fun BigNumber(
    value: String,
    unit: String,
    modifier: Modifier = Modifier,
    emphasized: Boolean = false,
) {
    // The Row aligns children to the bottom, but alignByBaseline on both texts takes precedence
    // for them, so the 32sp value and the 15sp unit line up on their text baseline rather than
    // their box bottoms.
    Row(modifier = modifier.padding(top = 12.dp), verticalAlignment = Alignment.Bottom) {
        Text(
            text = value,
            modifier = Modifier.alignByBaseline(),
            color = if (emphasized) AppColors.primary else AppColors.textPrimary,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
        )
        // The leading space separates the unit from the number, so no spacer is needed.
        Text(
            text = " $unit",
            modifier = Modifier.alignByBaseline(),
            color = AppColors.textSecondary,
            fontSize = 15.sp,
        )
    }
}
