/*
 * Error types thrown by AuthService: one for each failed operation, plus a singleton used when no
 * token is stored.
 */
package com.eldarex.app.data.service

sealed class AuthException(message: String) : Exception(message) {
    class LoginFailed(message: String) : AuthException(message)
    class RegisterFailed(message: String) : AuthException(message)
    class DeleteFailed(message: String) : AuthException(message)
    data object NotLoggedIn : AuthException("请先登录")
}
