package com.eldarex.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight

private class LoginToggleButtonText(
    private val state: State<LoginUiState>
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Mask 17 ignores the scope bits, because the body never reads scope.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1758187962,
                    changed,
                    -1,
                    "com.eldarex.app.ui.screens.auth.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:250)"
                )
            }
            // The label is picked from isLoginMode on every run; only FontWeight.Bold differs from
            // the defaults.
            Text(
                if (loginScreenState(state).isLoginMode) "立即注册" else "去登录",
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                131038
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
