package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors

/** Anonymous function of com.eldarex.app.ui.license.ComposableSingletons$UpdateDialogKt.lambda-3.<anonymous> (UpdateDialog.kt:101) */
internal val UpdateDialogLambda3: @Composable RowScope.() -> Unit = {
  Text(
    text = "\u7a0d\u540e\u63d0\u9192",
    color = AppColors.TextTertiary,
    fontSize = 13.sp,
  )
}
