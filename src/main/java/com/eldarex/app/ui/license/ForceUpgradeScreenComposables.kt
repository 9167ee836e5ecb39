package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each label lambda is one shared instance, reused across recompositions.
 */
object `ComposableSingletons$ForceUpgradeScreenKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = ForceUpgradeScreenLambda1

  internal val lambda_2: @Composable RowScope.() -> Unit = ForceUpgradeScreenLambda2
}
