/*
 * Function object that passes each edited username value to the view model.
 */
package com.eldarex.app.ui.screens.auth

private class UsernameFieldSetter(
    private val viewModel: LoginViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.setUsername(value)
    }
}
