/*
 * Renders a single settings row whose click sets the caller-owned showRevokeAiConsentDialog flag
 * to true. It revokes nothing itself, leaving confirmation and revocation to whatever observes
 * that flag.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Revoke AI consent row.
 */
internal class SettingsRevokeAiConsentRow(
    private val showRevokeAiConsentDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.Security, contentDescription = null) },
            title = "撤回 AI 数据授权",
            onClick = { showRevokeAiConsentDialog.value = true }
        )
    }
}
