/*
 * Renders a wage breakdown as a spaced column: gross pay, tax, optional insurance, a divider, then
 * bold take-home pay and its CNY equivalent. Every amount goes through formatNum and WageRow, and
 * take-home figures come from the caller, not from result.
 */
package com.eldarex.app.ui.screens.wage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.eldarex.app.data.model.WageCalculateResult
import com.eldarex.app.ui.theme.AppColors

@Composable
internal fun ColumnScope.WageResultColumn(
    result: WageCalculateResult,
    insurance: Int,
    takeHome: Int,
    takeHomeCNY: Int
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        WageRow("税前工资", "${formatNum(result.gross)} ${result.currency}")
        WageRow("税费扣除", "-${formatNum(result.tax)} ${result.currency}")
        // The insurance row appears only for positive amounts, so zero hides it.
        if (insurance > 0) WageRow("社保/保险（估算）", "-${formatNum(insurance)} ${result.currency}")
        HorizontalDivider()
        WageRow("税后实发", "${formatNum(takeHome)} ${result.currency}", bold = true)
        // Uses a fixed ¥ prefix instead of result.currency.
        WageRow("约合人民币", "¥${formatNum(takeHomeCNY)}", bold = true, color = AppColors.primary)
    }

}
