package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** Label of the force-upgrade screen's exit button. */
internal val ForceUpgradeScreenExitLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u9000\u51fa",
    fontSize = 15.sp,
  )
}
