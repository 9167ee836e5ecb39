/*
 * Renders one ranked route row: a title that navigates by the top route's id, and a payback line
 * whose text and color both depend on whether WorkNumberFormat.payback returns a value.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.eldarex.app.data.model.WorkRoute
import com.eldarex.app.data.model.WorkTopRoute
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.util.WorkNumberFormat

@Composable
internal fun ColumnScope.RouteRowContent(
    route: WorkRoute?,
    top: WorkTopRoute,
    onNavigateToRoute: (String) -> Unit
) {
    // Prefer the short name, then the full name, then the raw route id
    val title = route?.shortName?.ifBlank { route.name } ?: top.routeId
    // Navigation always uses top.routeId, even when the title shows a name taken from route.
    Text(
        text = title,
        modifier = Modifier.clickable { onNavigateToRoute(top.routeId) },
        fontWeight = FontWeight.SemiBold
    )
    // payback is called twice, once for the text and once for the color. A null result selects the
    // fixed fallback text here and the blocked verdict color below, so the two checks must stay in
    // agreement.
    Text(
        text = WorkNumberFormat.payback(top.paybackMonths)?.let { "$it \u4e2a\u6708\u56de\u672c" }
            ?: "\u6309\u4fdd\u5b88\u53e3\u5f84\u96be\u56de\u672c",
        color = if (WorkNumberFormat.payback(top.paybackMonths) == null) {
            AppColors.VerdictBlocked
        } else {
            AppColors.TextSecondary
        }
    )
}
