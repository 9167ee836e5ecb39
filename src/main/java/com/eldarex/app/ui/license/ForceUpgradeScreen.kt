/*
 * Shows a full-screen upgrade wall with a fixed message, an optional minimum-version line and two
 * buttons. The screen offers no way back into the app. Its only actions are two callbacks, one to
 * open the download page and one to exit, and the caller decides what they do. Both button
 * contents come from ForceUpgradeScreenLabels, which holds one shared lambda instance per label.
 */
package com.eldarex.app.ui.license

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors

/**
 * 强制升级页（LicenseState.NeedsUpgrade）：只能去下载页或退出，没有返回 App 的入口。
 */
@Composable
fun ForceUpgradeScreen(
    minVersionCode: Int,
    onOpenDownloadPage: () -> Unit,
    onExit: () -> Unit,
) {
    // Everything is centered both ways inside 32dp padding on the paper background, so the content
    // block sits in the middle whatever the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.PaperBackground)
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, which leaves the title text to identify the screen.
        Icon(
            imageVector = Icons.Default.SystemUpdate,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = AppColors.Primary,
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = "需要升级",
            color = AppColors.TextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = "当前版本已停止服务，请升级到最新版本后继续使用。",
            color = AppColors.TextSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        // 426 未带版本号时 minVersionCode 为 0，不显示。
        if (minVersionCode > 0) {
            // The spacer is inside the branch, so when the code is zero or negative the whole line
            // and its 8dp gap disappear. The description is then followed directly by the 32dp
            // gap.
            Spacer(Modifier.height(8.dp))
            Text(
                text = "最低支持版本号：$minVersionCode",
                color = AppColors.TextTertiary,
                fontSize = 12.sp,
            )
        }
        Spacer(Modifier.height(32.dp))
        // The upgrade action is the filled, full-width primary button. Its content is the shared
        // label lambda rather than an inline one.
        Button(
            onClick = onOpenDownloadPage,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = Color.White),
            shape = RoundedCornerShape(12.dp),
            content = ForceUpgradeScreenLabels.upgrade,
        )
        Spacer(Modifier.height(12.dp))
        // Exit gets an outlined button with the same 48dp height and 12dp corners, placed below
        // the upgrade button.
        OutlinedButton(
            onClick = onExit,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(12.dp),
            content = ForceUpgradeScreenLabels.exit,
        )
    }
}
