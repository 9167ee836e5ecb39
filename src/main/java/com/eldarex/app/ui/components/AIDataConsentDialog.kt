/*
 * Shows a modal prompt asking whether text to be translated may be sent to an outside AI provider.
 * The dialog keeps no state of its own: the caller learns the answer only through the two
 * callbacks and decides whether to show it again.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * AI 数据共享同意弹窗
 * 告知用户翻译内容可能被发送到第三方 AI 服务商，用户可选择同意或拒绝
 */
@Composable
fun AIDataConsentDialog(
    onAccept: () -> Unit,
    onDecline: () -> Unit
) {
    // Tapping outside or pressing back also calls onDecline, so leaving without an answer counts
    // as a refusal, never as consent.
    AlertDialog(
        onDismissRequest = onDecline,
        title = {
            Text(
                text = "AI 数据共享说明",
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column {
                Text(
                    text = "为了向你提供 AI 翻译功能，我们需要将你输入的待翻译文本通过加密通道发送至第三方 AI 服务商（DeepSeek / SiliconFlow）。你的数据将用于生成翻译结果，不会用于其他目的。",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        confirmButton = {
            TextButton(onClick = onAccept) {
                Text("我同意")
            }
        },
        dismissButton = {
            TextButton(onClick = onDecline) {
                Text("拒绝")
            }
        }
    )
}
