package com.eldarex.app.ui.screens.auth

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class LoginBackButtonContent(
    private val onBack: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits equal 2 when nothing this content reads has changed, and then the whole
        // group is skipped if the composer allows it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Trace start and end run only on the non-skipped path and must stay paired.
                traceEventStart(
                    164408990,
                    changed,
                    -1,
                    "com.eldarex.app.ui.screens.auth.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:91)"
                )
            }
            IconButton(
                onBack,
                null,
                false,
                null,
                null,
                ComposableSingletonsLoginScreenKt.lambda2,
                composer,
                196608,
                30
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
