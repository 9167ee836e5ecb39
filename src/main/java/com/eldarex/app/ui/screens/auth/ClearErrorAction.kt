/*
 * Function object that asks the login view model to clear its error.
 */
package com.eldarex.app.ui.screens.auth

internal class ClearErrorAction(
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
