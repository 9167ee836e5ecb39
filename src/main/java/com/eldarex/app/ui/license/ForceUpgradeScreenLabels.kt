/*
 * Holds the two button-content lambdas that ForceUpgradeScreen passes to its upgrade and exit
 * buttons; each points at a label defined in its own file.
 */
package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each label lambda is one shared instance, reused across recompositions.
 */
object ForceUpgradeScreenLabels {
  internal val upgrade: @Composable RowScope.() -> Unit = ForceUpgradeScreenUpgradeLabel

  internal val exit: @Composable RowScope.() -> Unit = ForceUpgradeScreenExitLabel
}
