/*
 * Renders the settings screen. SettingsScreen collects the view-model flows and owns every dialog
 * flag and both version-tap counters as remembered state, passing them by reference into
 * SettingsScreenContent, which lays out the scrolling section cards. Most destructive or sensitive
 * rows only set one of those flags; SettingsScreen then composes the matching AlertDialog after
 * the Scaffold, and the action runs from that dialog's confirm button. Cache clearing and the
 * navigation, mail and share rows act directly without a dialog. Snackbar messages flow from
 * SettingsViewModel through a LaunchedEffect that shows each one and then consumes it.
 */
package com.eldarex.app.ui.screens.settings

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import com.eldarex.app.BuildConfig
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.config.DefaultContact
import com.eldarex.app.di.AIConsentEntryPoint
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.viewmodel.AppStateViewModel
import com.eldarex.app.util.AppEvent
import com.eldarex.app.util.AppEventBus
import dagger.hilt.android.EntryPointAccessors
import com.eldarex.app.data.network.AuthUser
import com.eldarex.app.data.service.UpdateService
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AppUiState

/**
 * 设置页内容区。
 */
@Composable
private fun SettingsScreenContent(
    innerPadding: PaddingValues,
    pushEnabled: Boolean,
    viewModel: SettingsViewModel,
    appState: AppUiState,
    cacheBytes: Long,
    currentUser: AuthUser?,
    onNavigateToLogin: () -> Unit,
    lastVersionTapAt: androidx.compose.runtime.MutableState<Long>,
    versionTapCount: androidx.compose.runtime.MutableIntState,
    showDebugPopupMenu: androidx.compose.runtime.MutableState<Boolean>,
    onNavigateToReviewSubmission: () -> Unit,
    showWechatDialog: androidx.compose.runtime.MutableState<Boolean>,
    showRevokeAiConsentDialog: androidx.compose.runtime.MutableState<Boolean>,
    showClearPrepDialog: androidx.compose.runtime.MutableState<Boolean>,
    showClearAssessmentDialog: androidx.compose.runtime.MutableState<Boolean>,
    showClearAllDialog: androidx.compose.runtime.MutableState<Boolean>,
    showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>,
    showLogoutDialog: androidx.compose.runtime.MutableState<Boolean>,
    showRedeemDialog: androidx.compose.runtime.MutableState<Boolean>,
    isBusy: Boolean,
    haptic: androidx.compose.ui.hapticfeedback.HapticFeedback,
    onNavigateToUserAgreement: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToAbout: () -> Unit,
) {
    // Captured here so the row clicks below can launch the mail and share intents.
    val context = LocalContext.current
    // Scaffold padding is applied outside verticalScroll so content clears the top bar, while the
    // 16/12dp padding sits inside the scrolling area; cards are spaced 14dp apart.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        SettingsSectionCard(title = "账户") {
            // Receives showLogoutDialog, so a logout request is confirmed by the
            // LogoutConfirmDialog that SettingsScreen composes while that flag is true.
            AccountSettingsSection(onLogin = onNavigateToLogin, currentUser = currentUser, appState = appState, showLogoutDialog = showLogoutDialog)
        }
        SettingsSectionCard(title = "通知") {
            NotificationSettingsSection(viewModel = viewModel, pushEnabled = pushEnabled)
        }
        SettingsSectionCard(title = "兑换码") {
            // Only opens the redemption dialog; the code is typed and submitted there.
            OutlinedButton(onClick = { showRedeemDialog.value = true }) { Text("输入兑换码解锁 PRO") }
        }
        SettingsSectionCard(title = "缓存") {
            // Clears at once with no confirmation; the size comes from the cacheBytes flow
            // collected in SettingsScreen and is formatted by formatBytes.
            SettingsActionRow(
                label = "清理缓存",
                supporting = "当前约 ${formatBytes(cacheBytes)}",
                onClick = viewModel::clearAppCache,
            )
        }
        SettingsSectionCard(title = "关于") {
            SettingsActionRow(label = "用户协议", onClick = onNavigateToUserAgreement)
            SettingsActionRow(label = "隐私政策", onClick = onNavigateToPrivacyPolicy)
            SettingsActionRow(
                label = "关于 EldaRex",
                onClick = onNavigateToAbout,
            )
            // Hidden debug trigger. A tap within 5 seconds of the previous one extends the streak,
            // and a longer gap restarts it at 1. Taps at 0s, 1s, 2s, 3s and 4s give counts 1 to 5;
            // the fifth opens the menu and stores 5 % 5 = 0, so the next tap starts a new streak.
            // A 6-second pause after the third tap resets the count to 1. The window applies
            // between consecutive taps, not across all five.
            SettingsActionRow(
                label = "版本",
                supporting = BuildConfig.VERSION_NAME,
                onClick = {
                    val now = SystemClock.elapsedRealtime()
                    val sinceLastTap = now - lastVersionTapAt.value
                    val nextCount = if (sinceLastTap <= 5_000L) versionTapCount.intValue + 1 else 1
                    val nextTapCount = nextCount % 5
                    lastVersionTapAt.value = now
                    versionTapCount.intValue = nextTapCount
                    // 连续快速点击版本号 5 次后打开调试菜单
                    if (nextCount >= 5) {
                        // The long-press haptic marks the menu opening; the DropdownMenu in
                        // SettingsScreen's top bar reads showDebugPopupMenu.
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        showDebugPopupMenu.value = true
                    }
                },
            )
        }
        SettingsSectionCard(title = "反馈与支持") {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps.
            SettingsActionRow(label = "意见反馈", supporting = "邮件 support@mail.example", onClick = {
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")))
            })
            // Shares plain text containing the download page URL through the system chooser, so
            // the user picks the target app.
            SettingsActionRow(label = "推荐给朋友", supporting = "帮助更多计划出海的朋友", onClick = {
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "EldaRex ${UpdateService.DOWNLOAD_PAGE_URL}")
                context.startActivity(Intent.createChooser(share, "推荐给朋友"))
            })
            // Goes through the callback that SettingsScreen wires from its onAdminReview
            // parameter.
            SettingsActionRow(label = "评价应用", supporting = "在应用商店写真实评价", onClick = onNavigateToReviewSubmission)
            // Only sets the flag; the dialog in SettingsScreen shows the WeChat ID and offers to
            // copy it.
            SettingsActionRow(label = "关注公众号", supporting = "EldaRex", onClick = { showWechatDialog.value = true })
        }
        SettingsSectionCard(title = "隐私与 AI") {
            // Revocation runs only from the confirm button of the dialog in SettingsScreen.
            SettingsActionRow(label = "AI 公司访问使用授权", supporting = "撤回后，重新开启公司官网识别前需要再次明确同意", onClick = { showRevokeAiConsentDialog.value = true })
        }
        SettingsSectionCard(title = "数据") {
            // These three rows only raise flags. Each clear runs from its dialog's confirm button
            // in SettingsScreen, and the dialog text names the affected destination or the number
            // of records.
            SettingsActionRow(label = "清除当前目的地准备进度", onClick = { showClearPrepDialog.value = true })
            SettingsActionRow(label = "清除评估答案", onClick = { showClearAssessmentDialog.value = true })
            SettingsActionRow(label = "清除浏览记录和本地缓存", onClick = { showClearAllDialog.value = true })
        }
        SettingsSectionCard(title = "服务条款") {
            // Uses the same two navigation callbacks as the first two rows of the about card.
            SettingsActionRow(label = "用户协议", onClick = onNavigateToUserAgreement)
            SettingsActionRow(label = "隐私政策", onClick = onNavigateToPrivacyPolicy)
        }
        // The disclaimer sits on the plain background color rather than in a section card; each
        // text is wrapped in SelectionContainer so the user can select and copy it.
        Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = AppColors.background)) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                SelectionContainer {
                    Text(
                        text = "EldaRex 仅提供公开资料整理、行前准备自检与 AI 辅助分析，不提供移民代办、法律移民意见、就业保证或拒签保证。",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                SelectionContainer {
                    Text(
                        text = "签证、年龄、企业和实际入境结果以公司官网、目的地官方渠道与面试结果为准。",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textSecondary,
                    )
                }
            }
        }
        SettingsSectionCard(title = "危险操作") {
            // The label and the confirm dialog's title both switch on currentUser: a logged-in
            // user deletes the account, while a guest only wipes local data.
            SettingsActionRow(
                label = if (currentUser != null) "注销账户" else "删除所有数据",
                supporting = "历史数据和本地会话都会被清理",
                danger = true,
                onClick = { showDeleteDialog.value = true },
            )
        }
        // Shows a spinner at the end of the column while SettingsViewModel reports isBusy.
        if (isBusy) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(28.dp))
            }
        }
        // Leaves a gap so the last card does not sit flush against the end of the scroll.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * 设置页：顶栏（连续点版本号 5 次后的调试菜单挂在这里）、提示条，以及内容区各行打开的确认框。
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    viewModel: AppStateViewModel,
    onLogin: () -> Unit,
    onAdminReview: () -> Unit,
    onAgreement: () -> Unit,
    onPrivacy: () -> Unit,
    onAbout: () -> Unit,
    settingsViewModel: SettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Kept as a State as well as delegated, because ClearPrepButtonContent takes the State and
    // reads the latest selected destination at tap time.
    val appStateDelegate = viewModel.uiState.collectAsState()
    val appState by appStateDelegate
    // Each collectAsState recomposes the screen when the matching SettingsViewModel flow emits.
    val pushEnabled by settingsViewModel.pushEnabled.collectAsState()
    val cacheBytes by settingsViewModel.cacheBytes.collectAsState()
    val currentUser by settingsViewModel.currentUser.collectAsState()
    val isBusy by settingsViewModel.isBusy.collectAsState()
    val snackbar by settingsViewModel.snackbar.collectAsState()
    // Remembered so the host, and any snackbar it is showing, persists across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Screen-local UI state owned here and passed down by reference: the content and the button
    // classes write it, and the dialogs below read it. This uses plain remember, so the flags and
    // the typed code reset if the composition itself is recreated. Starting lastVersionTapAt at 0
    // still yields a count of 1 on the first tap, because versionTapCount also starts at 0.
    val lastVersionTapAt = remember { mutableStateOf(0L) }
    val versionTapCount = remember { mutableIntStateOf(0) }
    val showDebugPopupMenu = remember { mutableStateOf(false) }
    val showWechatDialog = remember { mutableStateOf(false) }
    val showRevokeAiConsentDialog = remember { mutableStateOf(false) }
    val showClearPrepDialog = remember { mutableStateOf(false) }
    val showClearAssessmentDialog = remember { mutableStateOf(false) }
    val showClearAllDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showRedeemDialog = remember { mutableStateOf(false) }
    val redeemCode = remember { mutableStateOf("") }
    val haptic = LocalHapticFeedback.current

    // Each message is shown once, then cleared in the view model.
    LaunchedEffect(snackbar) {
        // A null message means nothing is pending. showSnackbar suspends until the snackbar is
        // dismissed or times out, so consumeSnackbar runs only afterwards. If a new message
        // arrives first, the key changes, this coroutine is cancelled, and the effect restarts
        // with the new message.
        val message = snackbar ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        settingsViewModel.consumeSnackbar()
    }

    // The top bar holds the back icon and the hidden debug menu; the content area receives the
    // Scaffold's inner padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold) },
                navigationIcon = { topBarNavigationIcon(onBack) },
                actions = {
                    Box {
                        // Anchored to an empty Box in the actions slot, so nothing is visible
                        // until the version-tap streak sets showDebugPopupMenu.
                        DropdownMenu(
                            expanded = showDebugPopupMenu.value,
                            onDismissRequest = { showDebugPopupMenu.value = false },
                        ) {
                            // Each pair maps a label to an AppEventBus event, and each item closes
                            // the menu and then emits its event.
                            listOf(
                                "调试：付费墙" to AppEvent.DebugShowPaywall,
                                "调试：升级弹窗" to AppEvent.DebugShowUpgradePopup,
                                "调试：美签升级优惠" to AppEvent.DebugShowUSVisaUpgradeOffer,
                                "调试：订阅促销" to AppEvent.DebugShowSubscriptionPromo,
                            ).forEach { (label, event) ->
                                DropdownMenuItem(
                                    text = { Text(label) },
                                    onClick = {
                                        showDebugPopupMenu.value = false
                                        AppEventBus.emit(event)
                                    },
                                )
                            }
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.paperBackground),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = AppColors.background,
    ) { innerPadding ->
        SettingsScreenContent(
            innerPadding = innerPadding,
            pushEnabled = pushEnabled,
            viewModel = settingsViewModel,
            appState = appState,
            cacheBytes = cacheBytes,
            currentUser = currentUser,
            onNavigateToLogin = onLogin,
            lastVersionTapAt = lastVersionTapAt,
            versionTapCount = versionTapCount,
            showDebugPopupMenu = showDebugPopupMenu,
            onNavigateToReviewSubmission = onAdminReview,
            showWechatDialog = showWechatDialog,
            showRevokeAiConsentDialog = showRevokeAiConsentDialog,
            showClearPrepDialog = showClearPrepDialog,
            showClearAssessmentDialog = showClearAssessmentDialog,
            showClearAllDialog = showClearAllDialog,
            showDeleteDialog = showDeleteDialog,
            showLogoutDialog = showLogoutDialog,
            showRedeemDialog = showRedeemDialog,
            isBusy = isBusy,
            haptic = haptic,
            onNavigateToUserAgreement = onAgreement,
            onNavigateToPrivacyPolicy = onPrivacy,
            onNavigateToAbout = onAbout,
        )
    }

    // Dialogs are composed after the Scaffold and only while their flag is true; dismissing,
    // cancelling or confirming sets the flag back to false, which removes them.
    if (showLogoutDialog.value) {
        // An empty onDone is passed, so this screen adds no follow-up step of its own after
        // logout.
        LogoutConfirmDialog(settingsViewModel, onDismiss = { showLogoutDialog.value = false }, onDone = {})
    }
    // The confirm handler closes the dialog before starting either action.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text(if (currentUser != null) "注销账户" else "删除所有数据") },
            text = { Text("历史数据和本地会话都会被清理，且无法恢复。") },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    // Without an account there is nothing to delete on the server, so only local
                    // data goes.
                    if (currentUser != null) {
                        // Clearing local history is passed as the callback of deleteAccount rather
                        // than run here, so SettingsViewModel decides when it runs.
                        settingsViewModel.deleteAccount { viewModel.clearAllHistory() }
                    } else {
                        viewModel.clearAllHistory()
                    }
                }) { Text("删除", color = AppColors.danger) }
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text("取消") } },
        )
    }
    // The destination name in the text is read from appState during composition, while the confirm
    // button reads appStateDelegate at tap time.
    if (showClearPrepDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearPrepDialog.value = false },
            title = { Text("清除准备进度") },
            text = { Text("将清除「${appState.selectedDestination.displayName}」的五步准备进度。") },
            confirmButton = { ClearPrepButtonContent(settingsViewModel, appStateDelegate, showClearPrepDialog)() },
            dismissButton = { TextButton(onClick = { showClearPrepDialog.value = false }) { Text("取消") } },
        )
    }
    // Unlike the cache actions, clearing the assessment goes through AppStateViewModel, not
    // SettingsViewModel.
    if (showClearAssessmentDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearAssessmentDialog.value = false },
            title = { Text("清除评估答案") },
            text = { Text("将清除当前测评的答案与结果。") },
            confirmButton = {
                TextButton(onClick = {
                    showClearAssessmentDialog.value = false
                    viewModel.clearAssessment()
                }) { Text("清除") }
            },
            dismissButton = { TextButton(onClick = { showClearAssessmentDialog.value = false }) { Text("取消") } },
        )
    }
    // The count is appState.assessmentHistory.size at composition, so with 3 records the text
    // reads 全部 3 条. Confirming clears history through AppStateViewModel and the cache through
    // SettingsViewModel.
    if (showClearAllDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearAllDialog.value = false },
            title = { Text("清除浏览记录和本地缓存") },
            text = { Text("将清除全部 ${appState.assessmentHistory.size} 条评估记录、自查记录和本地缓存。") },
            confirmButton = {
                TextButton(onClick = {
                    showClearAllDialog.value = false
                    viewModel.clearAllHistory()
                    settingsViewModel.clearAppCache()
                }) { Text("清除", color = AppColors.danger) }
            },
            dismissButton = { TextButton(onClick = { showClearAllDialog.value = false }) { Text("取消") } },
        )
    }
    // redeemCode outlives the dialog: dismissing or cancelling keeps the typed text for the next
    // opening, and only the confirm button in RedeemButtonContent resets it to empty.
    if (showRedeemDialog.value) {
        AlertDialog(
            onDismissRequest = { showRedeemDialog.value = false },
            title = { Text("输入兑换码") },
            text = {
                OutlinedTextField(
                    value = redeemCode.value,
                    onValueChange = { redeemCode.value = it },
                    singleLine = true,
                    placeholder = { Text("兑换码") },
                )
            },
            confirmButton = { RedeemButtonContent(settingsViewModel, redeemCode, showRedeemDialog)() },
            dismissButton = { TextButton(onClick = { showRedeemDialog.value = false }) { Text("取消") } },
        )
    }
    if (showWechatDialog.value) {
        // Falls back to DefaultContact.WECHAT_ID when globalConfig is null, has no ID, or the ID
        // is blank; an ID made only of spaces counts as blank.
        val wechatId = appState.globalConfig?.wechatId?.takeIf { it.isNotBlank() } ?: DefaultContact.WECHAT_ID
        // The copy button puts the resolved ID, including the fallback, on the clipboard and then
        // closes the dialog.
        AlertDialog(
            onDismissRequest = { showWechatDialog.value = false },
            title = { Text("关注公众号") },
            text = { Text("微信搜索公众号「EldaRex」，或添加客服微信：$wechatId") },
            confirmButton = {
                TextButton(onClick = {
                    clipboard.setText(AnnotatedString(wechatId))
                    showWechatDialog.value = false
                }) { Text("复制微信号") }
            },
            dismissButton = { TextButton(onClick = { showWechatDialog.value = false }) { Text("关闭") } },
        )
    }
    // The consent manager is looked up at tap time through a Hilt entry point on the application
    // context, because it is neither a parameter nor a view-model field here.
    if (showRevokeAiConsentDialog.value) {
        AlertDialog(
            onDismissRequest = { showRevokeAiConsentDialog.value = false },
            title = { Text("撤回 AI 数据授权") },
            text = { Text("撤回后，重新开启公司官网识别前需要再次明确同意。") },
            confirmButton = {
                TextButton(onClick = {
                    showRevokeAiConsentDialog.value = false
                    EntryPointAccessors.fromApplication(context.applicationContext, AIConsentEntryPoint::class.java)
                        .aiConsentManager()
                        .revoke()
                }) { Text("撤回") }
            },
            dismissButton = { TextButton(onClick = { showRevokeAiConsentDialog.value = false }) { Text("取消") } },
        )
    }
}
