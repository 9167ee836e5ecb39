/*
 * Holds the login and register form as one immutable value and works out from the AuthService
 * validators whether the form may be submitted, with stricter rules in register mode.
 */
package com.eldarex.app.ui.screens.auth

import com.eldarex.app.data.service.AuthService

/** 登录 / 注册表单 UI 状态。 */
data class LoginUiState(
    val isLoginMode: Boolean = true,
    val phone: String = "",
    val username: String = "",
    val password: String = "",
    val passwordVisible: Boolean = false,
    val agreedToTerms: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String = ""
) {
    val canSubmit: Boolean
        get() {
            val phoneValid = AuthService.isValidPhone(phone)
            val passwordValid = AuthService.isValidPassword(password)
            if (isLoginMode) return phoneValid && passwordValid
            // A blank username passes because registration then sends none. A non-blank one must
            // satisfy isValidUsername.
            val usernameValid = username.isBlank() || AuthService.isValidUsername(username)
            return phoneValid && passwordValid && usernameValid && agreedToTerms
        }
}
