/*
 * Function object that passes each edited password value to the view model.
 */
package com.eldarex.app.ui.screens.auth

private class PasswordFieldSetter(
    private val viewModel: LoginViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.setPassword(value)
    }
}
