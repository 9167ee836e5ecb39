package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors

/** Label of the update dialog's remind-later button, shown only when the update is not forced. */
internal val UpdateDialogLaterLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u7a0d\u540e\u63d0\u9192",
    color = AppColors.TextTertiary,
    fontSize = 13.sp,
  )
}
