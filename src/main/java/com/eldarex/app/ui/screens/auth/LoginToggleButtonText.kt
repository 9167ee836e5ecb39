/*
 * Bold label for the mode toggle button, read from the login UI state. It shows one text in login
 * mode and the other in register mode.
 */
package com.eldarex.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

internal class LoginToggleButtonText(
    private val state: State<LoginUiState>
) {
    @Composable
    fun RowScope.invoke() {
        Text(
            if (loginScreenState(state).isLoginMode) "立即注册" else "去登录",
            fontWeight = FontWeight.Bold
        )
    }
}
