/*
 * Renders two feedback rows separated by the same inset divider. The review row hands navigation
 * to onNavigateToReviewSubmission. The complaint row navigates nowhere and only sets the
 * caller-owned showWechatDialog flag to true.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Submit review and feedback rows.
 */
internal class SettingsReviewFeedbackRows(
    private val onNavigateToReviewSubmission: () -> Unit,
    private val showWechatDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.Create, contentDescription = null) },
            title = "提交评价",
            onClick = onNavigateToReviewSubmission
        )
        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = com.eldarex.app.ui.theme.AppColors.divider)
        // Unlike the row above, this click stays on the current screen, so whatever appears
        // depends entirely on how the caller reacts to the flag.
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.Forum, contentDescription = null) },
            title = "投诉建议",
            onClick = { showWechatDialog.value = true }
        )
    }
}
