/*
 * Renders a payoff entry inside the caller's Column: a semibold clickable title and a
 * secondary-colored subtitle. The click target is chosen at tap time from genericPayoffId.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.eldarex.app.ui.theme.AppColors

@Composable
internal fun ColumnScope.PayoffPaperCardContent(
    genericPayoffId: String?,
    onNavigateToPayoff: (String) -> Unit,
    onNavigateToCountryList: () -> Unit
) {
    // The null check runs inside the click lambda, so each tap uses the id from the latest
    // composition. A caller that later supplies an id switches the tap from the country list to
    // the payoff.
    Text(
        text = "\u51fa\u53bb\u503c\u4e0d\u503c\uff1f",
        modifier = Modifier.clickable {
            // Without a payoff id, fall back to the country list
            if (genericPayoffId != null) {
                onNavigateToPayoff(genericPayoffId)
            } else {
                onNavigateToCountryList()
            }
        },
        fontWeight = FontWeight.SemiBold
    )
    Text(
        text = "\u6295\u5165 / \u6708\u6512 / \u56de\u672c / \u98ce\u9669",
        color = AppColors.TextSecondary
    )
}
