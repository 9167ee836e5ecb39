package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Label of the force-upgrade screen's button that opens the download page. */
internal val ForceUpgradeScreenUpgradeLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u7acb\u5373\u5347\u7ea7",
    fontSize = 15.sp,
    fontWeight = FontWeight.Medium,
  )
}
