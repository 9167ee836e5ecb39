/*
 * Confirm button for the clear-preparation dialog. It closes the dialog first, then asks
 * SettingsViewModel to clear preparation progress for the destination read from the shared app
 * state at the moment of the tap.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.eldarex.app.ui.viewmodel.AppUiState

// 清除准备进度对话框的确认按钮：关闭对话框并清除当前目的地的准备进度
internal class ClearPrepButtonContent(
    private val viewModel: SettingsViewModel,
    private val appState: State<AppUiState>,
    private val showClearPrepDialog: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // appState is held as a State rather than a plain value, so a tap uses whichever
        // destination is selected when tapped, not when the button was composed.
        TextButton(
            onClick = {
                showClearPrepDialog.value = false
                viewModel.clearPreparationProgress(appState.value.selectedDestination)
            },
        ) {
            Text("清除")
        }
    }
}
