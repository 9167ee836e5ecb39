/*
 * Building blocks for settings screens: a titled card wrapper, two tappable chevron row styles, an
 * account section, a logout confirmation, a push switch and a byte-size formatter. The pieces hold
 * no state of their own. They render what the caller passes and report back through callbacks, the
 * caller-owned showLogoutDialog flag, or SettingsViewModel calls, so the caller decides when
 * LogoutConfirmDialog is shown.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldarex.app.data.network.AuthUser
import com.eldarex.app.data.service.displayName
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.SectionHeader
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AppUiState
import java.util.Locale

/**
 * 设置分组卡片：上方小标题，下方白卡内纵向排列各行。
 */
@Composable
internal fun SettingsSectionCard(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SectionHeader(title, modifier = Modifier.padding(start = 4.dp))
        // The content lambda runs in the card's column scope, so the caller's rows stack inside
        // one card under the header.
        PaperCard(content = content)
    }
}

/**
 * 文字行：标题、可选副标题，右侧箭头；danger 时标题用危险色。整行可点。
 */
@Composable
internal fun SettingsActionRow(
    label: String,
    supporting: String? = null,
    danger: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 6 dp vertical padding is part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                color = if (danger) AppColors.danger else AppColors.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Without supporting text the row holds only the title, so its height differs from
            // rows that have supporting text.
            supporting?.let {
                Text(text = it, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = AppColors.textDisabled)
    }
}

/**
 * 图标行：22dp 图标（iconTint 着色）、标题、右侧箭头，与分隔线的 52dp 起始缩进对齐。
 */
@Composable
internal fun SettingsNavigationRow(
    icon: @Composable () -> Unit,
    title: String,
    iconTint: Color = AppColors.primary,
    onClick: () -> Unit,
) {
    // Same modifier order as the action row: the click area includes the 16 dp horizontal and 14
    // dp vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(22.dp), contentAlignment = Alignment.Center) {
            // Providing LocalContentColor lets an Icon without an explicit tint take iconTint; an
            // icon that passes its own tint keeps that tint.
            CompositionLocalProvider(LocalContentColor provides iconTint) { icon() }
        }
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyLarge,
        )
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = AppColors.textDisabled)
    }
}

/**
 * 账户分组：未登录时一行「登录 / 注册」；已登录时显示用户与「退出登录」（只打开确认框）。
 */
@Composable
internal fun AccountSettingsSection(
    onLogin: () -> Unit,
    currentUser: AuthUser?,
    appState: AppUiState,
    showLogoutDialog: MutableState<Boolean>,
) {
    // Both a user and the app-state login flag are required; a stored user with isLoggedIn false
    // still shows the sign-in row.
    if (currentUser == null || !appState.isLoggedIn) {
        SettingsActionRow(label = "登录 / 注册", supporting = "登录后保存你的评估数据", onClick = onLogin)
    } else {
        // Name and phone are emitted straight into the caller's layout, above the logout row.
        Text(currentUser.displayName, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
        Text("手机号 ${currentUser.phone}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        SettingsActionRow(label = "退出登录", onClick = { showLogoutDialog.value = true })
    }
}

/**
 * 退出登录确认框：确认后关闭并经 SettingsViewModel.logout 清除会话，成功后调用 onDone。
 */
@Composable
internal fun LogoutConfirmDialog(
    settingsViewModel: SettingsViewModel,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
) {
    // Cancel, outside taps and confirm all call onDismiss. Confirm closes the dialog first and
    // then starts logout, so the dialog is already gone while logout runs, and onDone depends on
    // the view model.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("退出登录") },
        text = { Text("确定退出当前账号吗？本机的评估数据会保留。") },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                settingsViewModel.logout(onDone = onDone)
            }) { Text("退出") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/**
 * 通知分组：推送开关，切换即保存。
 */
@Composable
internal fun NotificationSettingsSection(
    viewModel: SettingsViewModel,
    pushEnabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("推送通知", color = AppColors.textPrimary, style = MaterialTheme.typography.bodyLarge)
            Text("行前提醒与预警通知", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // The switch is controlled: it shows pushEnabled and only moves once the caller passes
        // back the new value.
        Switch(checked = pushEnabled, onCheckedChange = viewModel::setPushEnabled)
    }
}

/** 字节数转可读文字：B / KB / MB / GB，KB 起保留一位小数。 */
internal fun formatBytes(bytes: Long): String {
    // Values under 1024, including zero and negatives, print as whole bytes, e.g. 512 → "512 B".
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB")
    var value = bytes / 1024.0
    var unit = 0
    // Divides by 1024 until the value is under 1024 or the unit reaches GB. For example, 1572864 →
    // 1536.0 KB → 1.5 MB, while 2 TB stops at 2048.0 GB.
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    // Locale.US keeps the dot as the decimal mark. Rounding happens after the loop, so 1048575
    // bytes (1023.999 KB) prints "1024.0 KB".
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}
