/*
 * Confirm button for the redemption dialog. It shares the code text and the visibility flag that
 * SettingsScreen remembers, and a tap submits the typed code, hides the dialog and empties the
 * field.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 兑换码对话框的确认按钮：提交兑换码后关闭对话框并清空输入
internal class RedeemButtonContent(
    private val viewModel: SettingsViewModel,
    private val redeemCodeDelegate: MutableState<String>,
    private val showRedeemDialogDelegate: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // The code is read before it is reset; swapping those steps would submit an empty string,
        // and the reset makes a reopened dialog start blank.
        TextButton(
            onClick = {
                viewModel.submitRedemptionCode(redeemCodeDelegate.value)
                showRedeemDialogDelegate.value = false
                redeemCodeDelegate.value = ""
            },
        ) {
            Text("兑换")
        }
    }
}
