/*
 * Runs the login and register form. Each setter copies an edit into one StateFlow of LoginUiState.
 * submit checks that state, calls AuthService login or register in viewModelScope, binds any
 * pending purchase through MembershipService, then emits a one-shot success event. Failures land
 * in errorMessage, and isLoading blocks a second submission.
 */
package com.eldarex.app.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.service.AuthService
import com.eldarex.app.data.service.MembershipService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 登录 / 注册表单逻辑，并在登录 / 注册成功后绑定待确认购买。
 */
class LoginViewModel @Inject constructor(
    private val authService: AuthService,
    private val membershipService: MembershipService
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * There is no replay, so a success emitted while nothing collects is lost. The one-slot buffer
     * lets emit finish without waiting on a slow collector.
     */
    private val _authSuccess = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val authSuccess: SharedFlow<Unit> = _authSuccess.asSharedFlow()

    fun setLoginMode(value: Boolean) {
        _uiState.update {
            // Returning the same state when the mode is unchanged keeps a repeated tap from wiping
            // the username and terms. A real switch resets them and the error.
            if (it.isLoginMode == value) it
            else it.copy(
                isLoginMode = value,
                username = "",
                agreedToTerms = false,
                errorMessage = ""
            )
        }
    }

    fun setPhone(value: String) {
        // Only digits are kept, up to 11, so pasting "138-0013-8000x" yields "13800138000".
        val digits = value.filter { it.isDigit() }.take(11)
        _uiState.update { it.copy(phone = digits, errorMessage = "") }
    }

    fun setUsername(value: String) {
        _uiState.update { it.copy(username = value, errorMessage = "") }
    }

    fun setPassword(value: String) {
        _uiState.update { it.copy(password = value, errorMessage = "") }
    }

    fun togglePasswordVisible() {
        _uiState.update { it.copy(passwordVisible = !it.passwordVisible) }
    }

    fun toggleAgreedToTerms() {
        _uiState.update { it.copy(agreedToTerms = !it.agreedToTerms) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = "") }
    }

    fun submit() {
        val state = _uiState.value
        // Uses a snapshot, so a tap during a request or with invalid fields does nothing. The
        // request below sends this snapshot, not later edits.
        if (!state.canSubmit || state.isLoading) return

        _uiState.update { it.copy(isLoading = true, errorMessage = "") }
        viewModelScope.launch {
            try {
                if (state.isLoginMode) {
                    authService.login(state.phone, state.password)
                } else {
                    // A whitespace-only username becomes null.
                    val user = state.username.trim().takeIf { it.isNotEmpty() }
                    authService.register(state.phone, state.password, user)
                }
                // 登录 / 注册后绑定待确认购买
                membershipService.bindPendingPurchaseAfterLogin()
                // Reached only if auth and purchase binding both succeed. A binding failure is
                // shown like an auth failure.
                _authSuccess.emit(Unit)
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message ?: "操作失败") }
            } finally {
                // Runs on every outcome, so submit works again afterwards.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
