/*
 * Renders the wizard entry inside the caller's Column: a semibold title that calls
 * onNavigateToWizard when tapped, and a secondary-colored subtitle.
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
internal fun ColumnScope.WizardPaperCardContent(onNavigateToWizard: () -> Unit) {
    Text(
        text = "\u6211\u80fd\u4e0d\u80fd\u51fa\u53bb\uff1f",
        modifier = Modifier.clickable { onNavigateToWizard() },
        fontWeight = FontWeight.SemiBold
    )
    // The subtitle is static text with no click handler, so only the title navigates.
    Text(
        text = "2 \u5206\u949f\u5bf9\u7167\u786c\u95e8\u69db",
        color = AppColors.TextSecondary
    )
}
