/*
 * Backs the profile screen: login state and current user mirror AuthService as StateFlows kept
 * active five seconds past the last subscriber, stats are rebuilt from StorageService at creation
 * and on refreshStats, and username edits pass local validation before an asynchronous AuthService
 * update that drives the saving and error flows.
 */
package com.eldarex.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.network.AuthUser
import com.eldarex.app.data.service.AuthService
import com.eldarex.app.data.storage.StorageService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 个人资料 ViewModel
 *
 * 管理用户资料的显示、编辑、登录状态和统计数据。
 */
class ProfileViewModel @Inject constructor(
    private val authService: AuthService,
    private val storage: StorageService,
) : ViewModel() {

    // 登录状态：观察 AuthService 的登录状态
    val isLoggedIn: StateFlow<Boolean> = authService.isLoggedIn.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = authService.isLoggedIn.value,
    )

    // 当前用户：观察 AuthService 的用户状态
    val currentUser: StateFlow<AuthUser?> =
        authService.currentUser.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = authService.currentUser.value,
        )

    // 统计数据
    private val _stats = MutableStateFlow(ProfileStats())
    val stats: StateFlow<ProfileStats> = _stats.asStateFlow()

    // 用户名编辑状态
    private val _isSavingName = MutableStateFlow(false)
    val isSavingName: StateFlow<Boolean> = _isSavingName.asStateFlow()

    private val _nameError = MutableStateFlow<String?>(null)
    val nameError: StateFlow<String?> = _nameError.asStateFlow()

    init {
        refreshStats()
    }

    /**
     * 刷新统计数据
     */
    fun refreshStats() {
        val isMember = storage.isMembershipActive
        val productId = storage.membershipProductId
        val membershipLabel = when {
            !isMember -> "非会员"
            // An active membership whose product id contains "annual" in any letter case gets the
            // premium label; a null or other id gets the standard one.
            productId?.contains("annual", ignoreCase = true) == true -> "尊享会员"
            else -> "标准会员"
        }

        // An empty assessment history yields a count of zero.
        _stats.value = ProfileStats(
            assessmentCount = storage.loadAssessmentHistory().size,
            isMember = isMember,
            membershipLabel = membershipLabel,
        )
    }

    /**
     * 清除用户名错误
     */
    fun clearNameError() {
        _nameError.value = null
    }

    /**
     * 更新用户名
     */
    fun updateUsername(newName: String, onSuccess: () -> Unit) {
        // Names of only whitespace trim to empty and are rejected; the trimmed form is what gets
        // validated and saved.
        val trimmed = newName.trim()
        if (trimmed.isEmpty()) {
            _nameError.value = "用户名不能为空"
            return
        }
        if (!AuthService.isValidUsername(trimmed)) {
            // Generic fallback when the validator gives no message.
            _nameError.value = AuthService.usernameValidationMessage(trimmed) ?: "用户名不合法"
            return
        }

        viewModelScope.launch {
            _isSavingName.value = true
            // An earlier error is cleared only after the local checks pass.
            _nameError.value = null
            try {
                authService.updateUsername(trimmed)
                // Runs only when updateUsername does not throw; exceptions thrown by onSuccess
                // itself are also caught and shown as a name error.
                onSuccess()
            } catch (e: Exception) {
                _nameError.value = e.message ?: "更新失败"
            } finally {
                // Clears the saving flag after success and failure alike.
                _isSavingName.value = false
            }
        }
    }
}
