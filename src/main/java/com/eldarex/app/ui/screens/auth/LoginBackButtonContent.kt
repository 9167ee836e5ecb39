package com.eldarex.app.ui.screens.auth

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class LoginBackButtonContent(
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // When nothing this content reads has changed, the whole group is skipped if the composer
        // allows it.
        IconButton(
            onBack,
            content = LoginScreenLambdas.backIcon
        )
    }
}
