/*
 * Function object that passes each edited phone value to the view model.
 */
package com.eldarex.app.ui.screens.auth

private class PhoneFieldSetter(
    private val viewModel: LoginViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.setPhone(value)
    }
}
