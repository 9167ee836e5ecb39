/*
 * Shows a centered, full-screen error block made of a warning icon, a fixed heading, the caller's
 * message and, when a retry callback is given, a button that calls it directly. It holds no state,
 * so each recomposition shows the current message and callback.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.AppDimens

/**
 * Screen-level error block for recoverable loading failures.
 *
 * 页面级错误反馈组件。
 *
 * @param message user-facing error message
 * @param onRetry optional retry callback; no callback means no retry button
 * @param modifier external layout modifier
 */
@Composable
fun ErrorView(message: String, onRetry: (() -> Unit)? = null, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its constraints apply to the outer bounds before
    // fillMaxSize and the 32dp padding inset the content.
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services skip the icon, leaving the
        // heading and message to carry the meaning.
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            tint = AppColors.warning,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Heading always reads "出错了" — the body below carries the actual detail.
        Text("出错了", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        Spacer(modifier = Modifier.height(8.dp))
        // Centering keeps wrapped multi-line messages balanced under the heading. An empty message
        // still produces an empty Text.
        Text(message, style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary, textAlign = TextAlign.Center)
        // When onRetry is null, both the spacer and the button are left out, so the message
        // becomes the last centered item.
        onRetry?.let { retry ->
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = retry,
                shape = RoundedCornerShape(AppDimens.cornerMedium.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            ) { Text("重试") }
        }
    }
}
