/*
 * Covers the whole screen with a dimmed layer that absorbs clicks and a card that shows download
 * or install progress for an update. Only the Downloading and Installing states render anything;
 * any other UpdateState returns before any UI is emitted. The state supplies the version name for
 * the title and a progress fraction, which chooses between a determinate and an indeterminate bar
 * and sets the status text below it.
 */
package com.eldarex.app.ui.license

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.data.service.UpdateState
import com.eldarex.app.ui.theme.AppColors

/**
 * 下载新版本时盖在 App 上的进度遮罩（Downloading / Installing），其余状态不显示。
 * 遮罩吞掉点击，下载期间不能操作下面的页面。
 */
@Composable
fun DownloadingOverlay(state: UpdateState) {
    // Installing is pinned to progress 1f so its bar shows full. Downloading passes its own
    // progress, which may be null. The else branch returns from the composable early.
    val (info, progress) = when (state) {
        is UpdateState.Downloading -> state.info to state.progress
        is UpdateState.Installing -> state.info to 1f
        else -> return
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 40.dp),
            shape = RoundedCornerShape(16.dp),
            color = AppColors.CardBackground,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "正在下载 v${info.versionName}",
                    color = AppColors.TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(16.dp))
                // With null progress the animated indeterminate bar is shown instead of a filled
                // fraction.
                if (progress != null) {
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.Primary,
                    )
                } else {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = AppColors.Primary)
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = when {
                        state is UpdateState.Installing -> "下载完成，正在打开安装程序…"
                        progress != null -> "${(progress * 100).toInt()}%"
                        else -> "请稍候…"
                    },
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                )
            }
        }
    }
}
