/*
 * Gates the whole UI on a license state held by LicenseStateHolder. A splash stays up until
 * onCreate has finished its setup and the state has left Unknown. The state then picks the screen:
 * the main app with an update dialog and download overlay, a forced-upgrade screen, or a spinner.
 * A deep-link unlock code is stored as pending on the holder. When the state is NeedsUnlock and a
 * code is pending, UnlockActivity is launched once; the unlockShowing flag blocks repeats until
 * onResume or an Active state clears it. A second collector refreshes full-version status and
 * checks for updates whenever it receives Active or NeedsUnlock.
 */
package com.eldarex.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.eldarex.app.data.fullversion.FullVersionService
import com.eldarex.app.data.license.LicenseService
import com.eldarex.app.data.license.LicenseState
import com.eldarex.app.data.license.LicenseStateHolder
import com.eldarex.app.data.service.UpdateService
import com.eldarex.app.data.service.UpdateState
import com.eldarex.app.ui.EldaRexApp
import com.eldarex.app.ui.license.DownloadingOverlay
import com.eldarex.app.ui.license.ForceUpgradeScreen
import com.eldarex.app.ui.license.UnlockActivity
import com.eldarex.app.ui.license.UpdateDialog
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.EldaRexTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var licenseService: LicenseService
    @Inject lateinit var licenseStateHolder: LicenseStateHolder
    @Inject lateinit var fullVersionService: FullVersionService
    @Inject lateinit var updateService: UpdateService

    // 闸门就位前保持 splash。
    private var isReady by mutableStateOf(false)

    // 已拉起 UnlockActivity 时置 true，避免重复拉起。
    private var unlockShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // SplashScreen.installSplashScreen must be called before super.onCreate; failures are only logged.
        try {
            val splash = installSplashScreen()
            // The condition is checked each time the splash asks, so it reads licenseStateHolder
            // then, not at install time. The splash stays up while either part is true.
            splash.setKeepOnScreenCondition { !isReady || licenseStateHolder.state.value is LicenseState.Unknown }
        } catch (e: Exception) {
            Log.e("MainActivity", "SplashScreen init failed", e)
        }
        super.onCreate(savedInstanceState)

        // 启动时拉一次完整版状态。
        fullVersionService.refreshAsync()

        // 边到边渲染；失败则走传统渲染，不影响启动。
        try {
            enableEdgeToEdge()
        } catch (e: Exception) {
            Log.e("MainActivity", "enableEdgeToEdge failed", e)
        }

        // 冷启动 deep link：把 eldarex://app/unlock?code=... 的 code 存为 pending。
        extractAutoUnlockCode(intent)?.let { licenseStateHolder.setPendingAutoCode(it) }

        // 启动许可闸门。
        licenseService.bootstrap()

        // 许可进入 Active 或 NeedsUnlock 时刷新完整版状态并检查更新。
        lifecycleScope.launch {
            // This collector is not tied to the lifecycle, so it keeps reacting while the activity
            // is stopped, as long as lifecycleScope lives.
            licenseStateHolder.state.collect { state ->
                if (state is LicenseState.Active || state is LicenseState.NeedsUnlock) {
                    fullVersionService.refreshAsync()
                    updateService.checkForUpdate()
                }
            }
        }

        // 订阅状态流，在 STARTED+ 时处理 NeedsUnlock。
        lifecycleScope.launch {
            // repeatOnLifecycle cancels this collect when the activity stops and starts it again
            // on each return to STARTED, so UnlockActivity is never launched from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                licenseStateHolder.state.collect { st -> handleLicenseState(st) }
            }
        }

        // 允许 splash 退出（仍等待状态脱离 Unknown）。
        isReady = true

        setContent {
            EldaRexTheme {
                // Both states are set on background threads (OkHttp's, Dispatchers.IO): collect on
                // the main thread, which alone may change the views.
                val state by licenseStateHolder.state.collectAsState(Dispatchers.Main.immediate)
                when (state) {
                    is LicenseState.Active, LicenseState.NeedsUnlock -> {
                        EldaRexApp()
                        // 有可用更新且未被关闭时显示更新弹窗。
                        val updateState = updateService.state.collectAsState(Dispatchers.Main.immediate)
                        // This flag is saved across configuration changes. It lives only while
                        // this branch is composed, so leaving the branch and returning shows a
                        // still-available update again.
                        val dismissed = rememberSaveable { mutableStateOf(false) }
                        val s = updateState.value
                        if (s is UpdateState.Available && !dismissed.value) {
                            UpdateDialog(
                                state = s,
                                onUpdate = {
                                    (updateState.value as? UpdateState.Available)
                                        ?.info?.let { updateService.downloadAndInstall(it) }
                                },
                                onOpenDownloadPage = { updateService.openDownloadPage() },
                                onDismiss = { dismissed.value = true }
                            )
                        }
                        // 下载进度遮罩。
                        DownloadingOverlay(state = updateState.value)
                    }
                    // 强制升级页：打开下载页或退出。
                    is LicenseState.NeedsUpgrade ->
                        ForceUpgradeScreen(
                            minVersionCode = (state as LicenseState.NeedsUpgrade).minVersionCode,
                            onOpenDownloadPage = { openUpgradeUrl() },
                            onExit = { finishAndRemoveTask() }
                        )
                    // Unknown：显示加载占位。
                    LicenseState.Unknown -> LicensePlaceholder()
                }
            }
        }
    }

    /** 回到前台时按需重新校验许可。 */
    override fun onResume() {
        super.onResume()
        licenseService.verifyIfStale()
        // 从 Unlock 回来时清掉标志，允许后续状态变化再拉 Unlock。
        unlockShowing = false
    }

    /**
     * 运行中收到的 deep link：更新 pending code，处于 NeedsUnlock 时重新路由到 UnlockActivity。
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without a valid unlock link are ignored, and the pending code is left unchanged.
        val code = extractAutoUnlockCode(intent) ?: return
        licenseStateHolder.setPendingAutoCode(code)
        if (licenseStateHolder.state.value is LicenseState.NeedsUnlock) {
            // The flag is cleared so that a new code launches UnlockActivity even if one was
            // already shown.
            unlockShowing = false
            handleLicenseState(LicenseState.NeedsUnlock)
        }
    }

    /** 解析 eldarex://app/unlock?code=… deep link，返回 code。 */
    private fun extractAutoUnlockCode(intent: Intent?): String? {
        val data: Uri = intent?.data ?: return null
        // The scheme, host and first path segment are compared case-insensitively. For example,
        // host App with path /Unlock/extra?code=abc trims to Unlock/extra, takes Unlock, and
        // returns abc.
        if (data.scheme?.lowercase() != "eldarex") return null
        if (data.host?.lowercase() != "app") return null
        val seg = data.path?.trim('/')?.split('/')?.firstOrNull()?.lowercase()
        if (seg != "unlock") return null
        // A missing or blank code returns null, so nothing is stored.
        return data.getQueryParameter("code")?.takeIf { it.isNotBlank() }
    }

    /** 许可状态未决时的加载占位。 */
    @Composable
    private fun LicensePlaceholder() {
        Box(
            modifier = Modifier.fillMaxSize().background(AppColors.paperBackground),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = AppColors.primary)
        }
    }

    /** NeedsUnlock 且有 pending code 时拉起 UnlockActivity（未返回前只拉一次）。 */
    private fun handleLicenseState(st: LicenseState) {
        if (st is LicenseState.NeedsUnlock) {
            // No launch happens without a pending code, so NeedsUnlock alone leaves the user in
            // the main app.
            if (!unlockShowing && licenseStateHolder.pendingAutoCode.value != null) {
                unlockShowing = true
                // With NO_HISTORY, UnlockActivity is dropped from the back stack once the user
                // leaves it, so Back never returns to it.
                startActivity(Intent(this, UnlockActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY))
            }
        } else if (st is LicenseState.Active) {
            // Reaching Active re-arms the launch for any later NeedsUnlock.
            unlockShowing = false
        }
    }

    /** 用浏览器打开下载页；失败只记日志。 */
    private fun openUpgradeUrl() {
        try {
            // startActivity throws ActivityNotFoundException when no app can handle the link; the
            // catch below logs it.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/downloads/"))
            )
        } catch (e: Exception) {
            Log.e("MainActivity", "open upgrade url failed", e)
        }
    }
}
