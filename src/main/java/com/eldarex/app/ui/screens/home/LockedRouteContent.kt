/*
 * Shows a locked route with a link button that opens it. The label comes from the route model,
 * while the navigation id comes separately from lockedId.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.eldarex.app.data.model.WorkRoute
import com.eldarex.app.ui.components.LinkButton

@Composable
internal fun ColumnScope.LockedRouteContent(
    route: WorkRoute?,
    lockedId: String?,
    onNavigateToRoute: (String) -> Unit
) {
    // A null route shows fixed fallback text instead of a name.
    Text(
        text = route?.name ?: "\u5df2\u9501\u5b9a\u8def\u7ebf",
        fontWeight = FontWeight.SemiBold
    )
    LinkButton("\u6253\u5f00\u8def\u7ebf", {
        // With a null lockedId the button is still shown, but tapping it does nothing.
        if (lockedId != null) {
            onNavigateToRoute(lockedId)
        }
    })
}
