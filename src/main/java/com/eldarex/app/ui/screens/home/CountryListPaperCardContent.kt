/*
 * Renders a two-line entry inside the caller's Column: a semibold title that calls
 * onNavigateToCountryList when tapped, and a subtitle in the secondary text color.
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
internal fun ColumnScope.CountryListPaperCardContent(onNavigateToCountryList: () -> Unit) {
    // Only the title has a click handler, so tapping the subtitle does nothing.
    Text(
        text = "\u600e\u4e48\u51fa\u53bb\uff1f",
        modifier = Modifier.clickable { onNavigateToCountryList() },
        fontWeight = FontWeight.SemiBold
    )
    Text(
        text = "\u5b98\u65b9\u6d41\u7a0b / \u8d39\u7528 / \u5c11\u8d70\u5f2f\u8def",
        color = AppColors.TextSecondary
    )
}
