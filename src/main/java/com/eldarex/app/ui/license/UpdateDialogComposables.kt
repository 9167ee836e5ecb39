package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * lambda_1 is the larger medium-weight label; lambda_2 and lambda_3 are smaller, muted.
 */
object `ComposableSingletons$UpdateDialogKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = UpdateDialogLambda1

  internal val lambda_2: @Composable RowScope.() -> Unit = UpdateDialogLambda2

  internal val lambda_3: @Composable RowScope.() -> Unit = UpdateDialogLambda3
}
