package com.eldarex.app.ui.screens.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class LoginErrorBannerContent(
    private val viewModel: LoginViewModel,
    private val state: State<LoginUiState>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // There is no skip check, so this body runs whenever the animated content composes.
        if (isTraceInProgress()) {
            traceEventStart(
                794843697,
                changed,
                -1,
                "com.eldarex.app.ui.screens.auth.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:210)"
            )
        }
        val errorMessage = loginScreenState(state).errorMessage
        val model = viewModel
        // ClearErrorAction is remembered per viewModel instance, so ErrorBanner keeps the same
        // callback across recompositions.
        composer.startReplaceGroup(1541174309)
        val changedInstance = composer.changedInstance(model)
        var rememberedValue = composer.rememberedValue()
        if (changedInstance || rememberedValue == Composer.Empty) {
            rememberedValue = ClearErrorAction(model)
            composer.updateRememberedValue(rememberedValue)
        }
        composer.endReplaceGroup()
        // The error message is read from state on every run, so the banner tracks the latest
        // value.
        ErrorBanner(errorMessage, rememberedValue as ()->Unit, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
