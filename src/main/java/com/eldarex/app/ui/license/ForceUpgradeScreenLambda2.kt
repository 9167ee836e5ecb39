package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** Anonymous function of com.eldarex.app.ui.license.ComposableSingletons$ForceUpgradeScreenKt.lambda-2.<anonymous> (ForceUpgradeScreen.kt:104) */
internal val ForceUpgradeScreenLambda2: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u9000\u51fa",
    fontSize = 15.sp,
  )
}
