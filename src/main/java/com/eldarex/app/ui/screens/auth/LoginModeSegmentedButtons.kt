/*
 * Fills a two-item single-choice segmented row that switches the login view model between login
 * and register mode. Each button reads its selection from the shared UI state, so exactly one is
 * selected at a time, and each click sets the mode through the view model.
 */
package com.eldarex.app.ui.screens.auth

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class LoginModeSegmentedButtons(
    private val viewModel: LoginViewModel,
    private val state: State<LoginUiState>
) {
    @Composable
    fun SingleChoiceSegmentedButtonRowScope.invoke() {
        // The group may be skipped only when the row scope is known to be unchanged.
        val loginSelected = loginScreenState(state).isLoginMode
        // Keyed on the view model, so the click lambda keeps its identity across recompositions
        // and does not by itself make the button recompose.
        val onLoginSelected = remember(viewModel) {
            {
                viewModel.setLoginMode(true)
            }
        }
        // Index 0 of a count of 2 gives the first item's shape. The register button uses index 1.
        val shape = SegmentedButtonDefaults.itemShape(0, 2)
        SegmentedButton(
            selected = loginSelected,
            onClick = onLoginSelected,
            shape = shape,
            label = LoginScreenLambdas.loginLabel
        )
        val registerSelected = !loginScreenState(state).isLoginMode
        val onRegisterSelected = remember(viewModel) {
            {
                viewModel.setLoginMode(false)
            }
        }
        SegmentedButton(
            selected = registerSelected,
            onClick = onRegisterSelected,
            shape = SegmentedButtonDefaults.itemShape(1, 2),
            label = LoginScreenLambdas.registerLabel
        )
    }
}
