/*
 * Shows the eligibility report's speakScript in white semibold text, or fixed fallback text when
 * it is missing.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.eldarex.app.data.model.WorkEligibilityReport

@Composable
internal fun ColumnScope.VerdictBlockContent(report: WorkEligibilityReport?) {
    // A null report and a null speakScript both reach the same fallback through the safe call.
    Text(
        text = report?.speakScript ?: "\u5df2\u5efa\u6863",
        color = Color.White,
        fontWeight = FontWeight.SemiBold
    )
}
