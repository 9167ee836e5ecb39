package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Label of the update dialog's download button. */
internal val UpdateDialogUpdateLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u7acb\u5373\u66f4\u65b0",
    fontSize = 15.sp,
    fontWeight = FontWeight.Medium,
  )
}
