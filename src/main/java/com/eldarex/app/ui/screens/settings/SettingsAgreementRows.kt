/*
 * Renders two settings rows, separated by an inset divider, that pass navigation straight to the
 * caller: the first row runs onNavigateToUserAgreement and the second onNavigateToPrivacyPolicy.
 * The class only holds these callbacks and draws when invoked as a composable, so a parent builds
 * it and calls it inside its own layout.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * User agreement and privacy policy rows.
 */
internal class SettingsAgreementRows(
    private val onNavigateToUserAgreement: () -> Unit,
    private val onNavigateToPrivacyPolicy: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.Assignment, contentDescription = null) },
            title = "服务保障条款",
            onClick = onNavigateToUserAgreement
        )
        // The 52.dp start inset is the same value every row group in this package uses, so
        // dividers line up across groups.
        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = com.eldarex.app.ui.theme.AppColors.divider)
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.PrivacyTip, contentDescription = null) },
            title = "免责声明",
            onClick = onNavigateToPrivacyPolicy
        )
    }
}
