/*
 * Backs the settings screen with flows for the signed-in user, the push toggle, cache size, a busy
 * flag and a one-shot snackbar message. Actions write these flows. Logout and account deletion run
 * on the main scope and raise isBusy until they finish, while cache sizing and clearing walk the
 * app's cache directories on the IO dispatcher. The screen is expected to read snackbar and then
 * call consumeSnackbar to clear it.
 */
package com.eldarex.app.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.model.VisaDestination
import com.eldarex.app.data.network.AuthUser
import com.eldarex.app.data.service.AuthService
import com.eldarex.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val authService: AuthService,
    private val storage: StorageService
) : ViewModel() {

    /**
     * Seeded with the service's current value so the first read is not null for a signed-in user;
     * upstream collection stops five seconds after the last subscriber leaves.
     */
    val currentUser: StateFlow<AuthUser?> = authService.currentUser
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), authService.currentUser.value)

    /**
     * Read once from storage at construction; after that, setPushEnabled keeps storage and this
     * flow in step.
     */
    private val _pushEnabled = MutableStateFlow(storage.getPushNotificationsEnabled())
    val pushEnabled: StateFlow<Boolean> = _pushEnabled.asStateFlow()

    /**
     * Stays 0 until the refresh launched from init completes.
     */
    private val _cacheBytes = MutableStateFlow(0L)
    val cacheBytes: StateFlow<Long> = _cacheBytes.asStateFlow()

    private val _isBusy = MutableStateFlow(false)
    val isBusy: StateFlow<Boolean> = _isBusy.asStateFlow()

    /**
     * StateFlow drops equal values, so posting the same text again before consumeSnackbar will not
     * emit a second time.
     */
    private val _snackbar = MutableStateFlow<String?>(null)
    val snackbar: StateFlow<String?> = _snackbar.asStateFlow()

    init {
        refreshCacheSize()
    }

    fun refreshCacheSize() {
        viewModelScope.launch(Dispatchers.IO) {
            val size = computeCacheBytes()
            _cacheBytes.value = size
        }
    }

    fun consumeSnackbar() {
        _snackbar.value = null
    }

    fun setPushEnabled(enabled: Boolean) {
        storage.setPushNotificationsEnabled(enabled)
        _pushEnabled.value = enabled
    }

    /**
     * onDone runs only when logout succeeds, and isBusy is reset in finally whether or not it
     * fails.
     */
    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            _isBusy.value = true
            try {
                authService.logout()
                _snackbar.value = "已退出登录"
                onDone()
            } catch (e: Exception) {
                _snackbar.value = "退出失败，请稍后重试"
            } finally {
                _isBusy.value = false
            }
        }
    }

    fun deleteAccount(onDone: () -> Unit) {
        viewModelScope.launch {
            _isBusy.value = true
            try {
                authService.deleteAccount()
                _snackbar.value = "账户已删除"
                onDone()
            } catch (e: Exception) {
                // Shows the service's own error text when the exception has one, otherwise a fixed
                // message.
                _snackbar.value = e.message ?: "删除失败"
            } finally {
                _isBusy.value = false
            }
        }
    }

    fun clearAppCache() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // cacheDir is removed before codeCacheDir, and any single delete that fails is
                // skipped.
                deleteRecursivelyIgnoreErrors(appContext.cacheDir)
                deleteRecursivelyIgnoreErrors(appContext.codeCacheDir)
                withContext(Dispatchers.Main) {
                    // Starts a fresh IO walk, so the shown size reflects whatever survived
                    // deletion.
                    refreshCacheSize()
                    _snackbar.value = "缓存已清除"
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { _snackbar.value = "清除缓存失败" }
            }
        }
    }

    fun clearPreparationProgress(destination: VisaDestination) {
        // The key is built from the destination code, so a code of "X" clears "conv_home_prep_X".
        storage.removeKey("conv_home_prep_${destination.code}")
        _snackbar.value = "已清除「${destination.displayName}」的五步准备进度"
    }

    fun submitRedemptionCode(code: String) {
        // Whitespace-only input such as "  " is treated as empty.
        if (code.trim().isEmpty()) {
            _snackbar.value = "请输入兑换码"
            return
        }
        // Redemption itself is not implemented; only acknowledge the input.
        _snackbar.value = "兑换码已提交（功能即将上线）"
    }

    private fun computeCacheBytes(): Long {
        var total = directorySize(appContext.cacheDir)
        // codeCacheDir is handled as nullable here and only added when present.
        appContext.codeCacheDir?.let { total += directorySize(it) }
        return total
    }

    private fun directorySize(dir: File): Long {
        // A missing path or a plain file counts as 0 bytes.
        if (!dir.exists() || !dir.isDirectory) return 0L
        var size = 0L
        dir.walkTopDown().filter { it.isFile }.forEach { size += it.length() }
        return size
    }

    private fun deleteRecursivelyIgnoreErrors(dir: File) {
        if (!dir.exists()) return
        // Bottom-up order empties each directory before deleting it, and the root directory itself
        // comes last.
        dir.walkBottomUp().forEach {
            try {
                it.delete()
            } catch (_: Exception) { /* ignore */ }
        }
    }
}
