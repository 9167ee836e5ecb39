package com.eldarex.app.ui.screens.auth

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class LoginModeSegmentedButtons(
    private val viewModel: LoginViewModel,
    private val state: State<LoginUiState>
) : (SingleChoiceSegmentedButtonRowScope, Composer, Int) -> Unit {
    override fun invoke(scope: SingleChoiceSegmentedButtonRowScope, composer: Composer, changedFlags: Int) {
        var changed = changedFlags
        // Bits 1-2 of zero mean the caller gave no information about scope, so the composer is
        // asked: 4 marks it changed, 2 marks it unchanged.
        if ((changedFlags and 6) == 0) {
            changed = changedFlags or (if (composer.changed(scope)) 4 else 2)
        }
        // Under mask 19, the value 18 means scope is known to be unchanged and bit 0 is clear;
        // only then may the group be skipped.
        if ((changed and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -991388498,
                    changed,
                    -1,
                    "com.eldarex.app.ui.screens.auth.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:174)"
                )
            }
            val loginSelected = loginScreenState(state).isLoginMode
            // The click lambda is kept in the composition and rebuilt only when viewModel is a
            // different instance or nothing is stored yet, so SegmentedButton gets a stable
            // callback.
            composer.startReplaceGroup(1541126480)
            val changedInstance = composer.changedInstance(viewModel)
            val model = viewModel
            var rememberedValue = composer.rememberedValue()
            if (changedInstance || rememberedValue == Composer.Empty) {
                rememberedValue = {
                    model.setLoginMode(true)
                }
                composer.updateRememberedValue(rememberedValue)
            }
            val onLoginSelected = rememberedValue as ()->Unit
            composer.endReplaceGroup()
            // Index 0 of 2 gives the leading button's shape; the register button uses index 1 of
            // 2.
            val shape = SegmentedButtonDefaults.itemShape(0, 2, null, composer, 3126, 4)
            val loginLabel = ComposableSingletonsLoginScreenKt.lambda3
            // Mask 14 keeps only the scope bits, which are passed on with scope to both buttons.
            val changed2 = changed and 14
            SegmentedButton(
                scope,
                loginSelected,
                onLoginSelected,
                shape,
                null,
                false,
                null,
                null,
                null,
                null,
                loginLabel,
                composer,
                changed2,
                6,
                504
            )
            // This is the negation of the same flag, so exactly one of the two buttons is
            // selected.
            val registerSelected = !loginScreenState(state).isLoginMode
            composer.startReplaceGroup(1541135633)
            val changedInstance2 = composer.changedInstance(viewModel)
            val model2 = viewModel
            var rememberedValue2 = composer.rememberedValue()
            if (changedInstance2 || rememberedValue2 == Composer.Empty) {
                rememberedValue2 = {
                    model2.setLoginMode(false)
                }
                composer.updateRememberedValue(rememberedValue2)
            }
            val onRegisterSelected = rememberedValue2 as ()->Unit
            composer.endReplaceGroup()
            SegmentedButton(
                scope,
                registerSelected,
                onRegisterSelected,
                SegmentedButtonDefaults.itemShape(1, 2, null, composer, 3126, 4),
                null,
                false,
                null,
                null,
                null,
                null,
                ComposableSingletonsLoginScreenKt.lambda4,
                composer,
                changed2,
                6,
                504
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
