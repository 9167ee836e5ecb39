/*
 * On each login success it collects, refreshes the app history first and then navigates back.
 */
package com.eldarex.app.ui.screens.auth

import com.eldarex.app.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.flow.FlowCollector

private class LoginSuccessCollector(
    private val appStateViewModel: AppStateViewModel,
    private val onBack: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        appStateViewModel.refreshHistory()
        onBack()
    }
}
