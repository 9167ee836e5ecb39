/*
 * Renders the profile tab from three view models. AppStateViewModel feeds membership and
 * assessment-history changes, and ProfileViewModel feeds login status, the current user, stats and
 * the username-save state. SettingsViewModel is only passed on to the logout confirmation.
 * Remembered flags open the rename and logout dialogs, which are composed after the Scaffold. The
 * page shows a user card, a two-cell stats card built from ProfileStatItem, and entry rows whose
 * taps go to the caller's callbacks.
 */
package com.eldarex.app.ui.screens.profile

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.service.displayName
import com.eldarex.app.ui.components.EntryRow
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.screens.settings.LogoutConfirmDialog
import com.eldarex.app.ui.screens.settings.SettingsViewModel
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/**
 * 「我的」tab：用户卡（登录入口或用户名修改）、统计（评估记录、会员状态）与入口行。
 *
 * 退出登录先确认，再经 SettingsViewModel.logout 清除会话，完成后调用 onLogout。
 */
@Composable
fun ProfileScreen(
    onEdit: () -> Unit,
    viewModel: AppStateViewModel,
    onLogin: () -> Unit,
    onMembership: () -> Unit,
    onHelp: () -> Unit,
    onSettings: () -> Unit,
    onLogout: () -> Unit,
    showBack: Boolean,
    profileViewModel: ProfileViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
) {
    // appState is used only to key the stats refresh below, through isMember and the history size.
    val appState by viewModel.uiState.collectAsState()
    val isLoggedIn by profileViewModel.isLoggedIn.collectAsState()
    val currentUser by profileViewModel.currentUser.collectAsState()
    val stats by profileViewModel.stats.collectAsState()
    val isSavingName by profileViewModel.isSavingName.collectAsState()
    val nameError by profileViewModel.nameError.collectAsState()
    // Null when no back-dispatcher owner is provided, and in that case the back icon does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The dialog flags and the rename text live in plain remember, so they are not kept across
    // configuration changes.
    var showNameDialog by remember { mutableStateOf(false) }
    var nameInput by remember { mutableStateOf("") }
    var showLogoutDialog by remember { mutableStateOf(false) }

    // Stats are read from storage, so they are read again whenever login, membership or the
    // history in the app state changes.
    LaunchedEffect(isLoggedIn, appState.isMember, appState.assessmentHistory.size) {
        // Also runs on first composition; only the history count is a key, so an edit that keeps
        // the count the same does not relaunch it.
        profileViewModel.refreshStats()
    }

    // The back icon appears only when showBack is true, and it goes through the system back
    // dispatcher rather than a navigation controller.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("我的", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold) },
                navigationIcon = {
                    if (showBack) topBarNavigationIcon { backDispatcher?.onBackPressed() }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.paperBackground),
            )
        },
        containerColor = AppColors.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            PaperCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(CircleShape)
                            .background(AppColors.cardInsetFill),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Outlined.Person, contentDescription = null, tint = AppColors.primary)
                    }
                    // Copied into a local val because a delegated state property cannot be
                    // smart-cast after the null check.
                    val user = currentUser
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 12.dp),
                    ) {
                        // Both conditions must hold: login true before the user loads, or a user
                        // with login false, shows the signed-out text.
                        if (isLoggedIn && user != null) {
                            Text(user.displayName, color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                            Text("手机号 ${user.phone}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                        } else {
                            Text("未登录", color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                            Text("登录后保存你的评估数据", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    // Opening the rename dialog fills the field with username, not displayName,
                    // and uses empty text when username is null; it also clears an error left from
                    // an earlier attempt.
                    if (isLoggedIn && user != null) {
                        IconButton(onClick = {
                            nameInput = user.username.orEmpty()
                            profileViewModel.clearNameError()
                            showNameDialog = true
                        }) {
                            Icon(Icons.Filled.Edit, contentDescription = "修改用户名", tint = AppColors.primary)
                        }
                    }
                }
                // Depends on isLoggedIn alone, so while logged in with no user yet the card shows
                // the signed-out text with neither this button nor the edit icon.
                if (!isLoggedIn) {
                    PrimaryButton(text = "登录 / 注册", onClick = onLogin)
                }
            }

            PaperCard {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Both cells weigh 1f and split the row evenly; the count is shown as a plain
                    // integer with no grouping.
                    ProfileStatItem(
                        value = stats.assessmentCount.toString(),
                        label = "评估记录",
                        modifier = Modifier.weight(1f),
                    )
                    // Only this cell is clickable, and the click covers the whole weighted cell,
                    // not just its text.
                    ProfileStatItem(
                        value = stats.membershipLabel,
                        label = "会员状态",
                        modifier = Modifier
                            .weight(1f)
                            .clickable(onClick = onMembership),
                    )
                }
            }

            // The first three rows forward taps straight to the caller's callbacks.
            PaperCard {
                EntryRow(icon = Icons.Filled.Edit, title = "编辑务工档案", subtitle = "2 分钟建档，结果更准", onClick = onEdit)
                EntryRow(icon = Icons.AutoMirrored.Filled.HelpOutline, title = "使用引导", subtitle = "再看一遍功能介绍", onClick = onHelp)
                EntryRow(icon = Icons.Filled.Settings, title = "设置", subtitle = "通知、缓存、协议与账户", onClick = onSettings)
                // Logout only sets the flag; the session is cleared after confirmation in
                // LogoutConfirmDialog.
                if (isLoggedIn) {
                    EntryRow(icon = Icons.AutoMirrored.Filled.Logout, title = "退出登录", subtitle = "本机的评估数据会保留", onClick = { showLogoutDialog = true })
                }
            }
        }
    }

    // Back presses and outside taps are ignored while a save is running, though Cancel still
    // closes the dialog. Typing clears the error, so it only refers to the text that produced it.
    // Save hands updateUsername a callback that closes the dialog, so the dialog stays open until
    // that method calls it.
    if (showNameDialog) {
        AlertDialog(
            onDismissRequest = { if (!isSavingName) showNameDialog = false },
            title = { Text("修改用户名") },
            text = {
                OutlinedTextField(
                    value = nameInput,
                    onValueChange = {
                        nameInput = it
                        profileViewModel.clearNameError()
                    },
                    singleLine = true,
                    placeholder = { Text("2-20 个字符") },
                    isError = nameError != null,
                    supportingText = { nameError?.let { Text(it, color = AppColors.danger) } },
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { profileViewModel.updateUsername(nameInput) { showNameDialog = false } },
                    enabled = !isSavingName,
                ) { Text(if (isSavingName) "保存中…" else "保存") }
            },
            dismissButton = { TextButton(onClick = { showNameDialog = false }) { Text("取消") } },
        )
    }
    // The dialog resets the flag through onDismiss before logout starts, and onLogout is reached
    // only through the view model's onDone.
    if (showLogoutDialog) {
        LogoutConfirmDialog(settingsViewModel, onDismiss = { showLogoutDialog = false }, onDone = onLogout)
    }
}

/**
 * Draws a bold value over a small secondary label, centered; the caller's modifier supplies the
 * weight and any click.
 */
@Composable
private fun ProfileStatItem(value: String, label: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = AppColors.textPrimary, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}
