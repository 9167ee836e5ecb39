package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors

/** Label of the update dialog's open-in-browser button. */
internal val UpdateDialogBrowserLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u6d4f\u89c8\u5668\u4e0b\u8f7d",
    color = AppColors.TextSecondary,
    fontSize = 13.sp,
  )
}
