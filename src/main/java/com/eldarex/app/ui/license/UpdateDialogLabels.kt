/*
 * Gathers the three button-content lambdas that UpdateDialogContent passes to its download,
 * browser and remind-later buttons; each is defined in its own file.
 */
package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * update is the larger medium-weight label; browser and later are smaller, muted.
 */
object UpdateDialogLabels {
  internal val update: @Composable RowScope.() -> Unit = UpdateDialogUpdateLabel

  internal val browser: @Composable RowScope.() -> Unit = UpdateDialogBrowserLabel

  internal val later: @Composable RowScope.() -> Unit = UpdateDialogLaterLabel
}
