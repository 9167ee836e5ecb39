/*
 * Function object that flips password visibility in the view model.
 */
package com.eldarex.app.ui.screens.auth

private class TogglePasswordVisibility(
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.togglePasswordVisible()
    }
}
