/*
 * Wraps UpdateDialogContent in a rounded card inside a Compose Dialog for an available update.
 * info.forceUpdate drives every dismissal path. When it is true, back press, outside taps and the
 * dismiss request are all ignored, so only the content's own buttons remain.
 */
package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.eldarex.app.data.service.UpdateState
import com.eldarex.app.ui.theme.AppColors

/**
 * 新版本弹窗。强制更新时不能点外部或返回键关闭，也没有「稍后」按钮（见 UpdateDialogContent）。
 */
@Composable
fun UpdateDialog(
    state: UpdateState.Available,
    onUpdate: () -> Unit,
    onOpenDownloadPage: () -> Unit,
    onDismiss: () -> Unit,
) {
    val info = state.info
    Dialog(
        onDismissRequest = { if (!info.forceUpdate) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !info.forceUpdate,
            dismissOnClickOutside = !info.forceUpdate,
        ),
    ) {
        Surface(shape = RoundedCornerShape(16.dp), color = AppColors.CardBackground) {
            Column {
                UpdateDialogContent(
                    info = info,
                    onDownload = onUpdate,
                    onOpenBrowser = onOpenDownloadPage,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
