/*
 * Shows the current login error in an error banner inside an animated visibility scope, and
 * dismissing the banner clears the error.
 */
package com.eldarex.app.ui.screens.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class LoginErrorBannerContent(
    private val viewModel: LoginViewModel,
    private val state: State<LoginUiState>
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        val errorMessage = loginScreenState(state).errorMessage
        // Keyed on the view model, so recomposition reuses one action object.
        val clearError = remember(viewModel) { ClearErrorAction(viewModel) }
        ErrorBanner(errorMessage, clearError)
    }
}
