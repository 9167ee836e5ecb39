/*
 * Function object that asks the view model to submit when invoked.
 */
package com.eldarex.app.ui.screens.auth

private class SubmitAction(
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.submit()
    }
}
