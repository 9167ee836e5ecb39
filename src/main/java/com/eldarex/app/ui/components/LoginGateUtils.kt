/*
 * Gates screens and actions behind login. The wrapper fetches AuthService through the Hilt entry
 * point, observes the login flag and may redirect to login while still rendering its content. The
 * action helper makes the same decision synchronously.
 */
package com.eldarex.app.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.eldarex.app.data.service.AuthService
import com.eldarex.app.ui.viewmodel.AppStateViewModel

import dagger.hilt.android.EntryPointAccessors

/**
 * 登录门组件
 */

private fun authServiceFromContext(context: Context): AuthService {
    val appContext = context.applicationContext
    return EntryPointAccessors.fromApplication(appContext, LoginGateAuthEntryPoint::class.java).authService()
}

@Composable
fun LoginGateWrapper(
    appStateViewModel: AppStateViewModel,
    onNavigateToLogin: () -> Unit,
    content: @Composable () -> Unit
) {
    val authService = authServiceFromContext(LocalContext.current)
    val appState by appStateViewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on isLoggedIn, the check runs on first composition and again after every login-state
    // change.
    LaunchedEffect(appState.isLoggedIn) { if (authService.shouldPromptLogin) onNavigateToLogin() }
    content()
}

/**
 * Returns true when the action ran: logged-in users always run it, and guests are redirected only
 * when the service requires login.
 */
fun requireLoginAction(
    appStateViewModel: AppStateViewModel,
    authService: AuthService,
    onNavigateToLogin: () -> Unit,
    action: () -> Unit
): Boolean {
    if (appStateViewModel.uiState.value.isLoggedIn) {
        action()
        return true
    }
    if (authService.loginRequired) {
        onNavigateToLogin()
        return false
    }
    action()
    return true
}

fun Modifier.withAuthGate(): Modifier = this
