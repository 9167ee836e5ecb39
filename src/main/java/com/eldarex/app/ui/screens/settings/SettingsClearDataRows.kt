/*
 * Renders three destructive-action rows that clear nothing themselves. Each click only sets one of
 * three caller-owned MutableState<Boolean> flags to true, leaving any confirmation and the actual
 * clearing to whatever observes those flags. The first two rows use the shared
 * SettingsNavigationRow with the warning tint. The last is built inline as a Row so the icon and
 * label can take the danger color and a trailing record count can be shown. That count is read
 * from appState during composition, so the row recomposes when the state changes.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eldarex.app.ui.viewmodel.AppUiState

/**
 * Clear data rows (preparation progress, assessment, all records).
 */
internal class SettingsClearDataRows(
    private val showClearPrepDialog: MutableState<Boolean>,
    private val showClearAssessmentDialog: MutableState<Boolean>,
    private val showClearAllDialog: MutableState<Boolean>,
    private val appState: State<AppUiState>
) {
    @Composable
    operator fun invoke() {
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.Restore, contentDescription = null) },
            title = "清除当前目的地·五步准备进度",
            iconTint = com.eldarex.app.ui.theme.AppColors.warning,
            onClick = { showClearPrepDialog.value = true }
        )
        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = com.eldarex.app.ui.theme.AppColors.divider)
        SettingsNavigationRow(
            icon = { Icon(Icons.Filled.Restore, contentDescription = null) },
            title = "清除当前测评",
            iconTint = com.eldarex.app.ui.theme.AppColors.warning,
            onClick = { showClearAssessmentDialog.value = true }
        )
        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = com.eldarex.app.ui.theme.AppColors.divider)
        // Only ever sets the flag to true; setting it back to false is left to the owner of
        // showClearAllDialog, so tapping again while it is already true changes nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showClearAllDialog.value = true }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.DeleteForever,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = com.eldarex.app.ui.theme.AppColors.danger
            )
            // weight(1f) gives the label all the width left after the fixed 22.dp icon and the
            // count, which pushes the count to the trailing edge regardless of the Start
            // arrangement.
            Text(
                text = "清除所有记录",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                color = com.eldarex.app.ui.theme.AppColors.danger,
                style = MaterialTheme.typography.bodyLarge
            )
            // Counts only assessmentHistory, not preparation progress. For example, three entries
            // render as "3 条" and an empty history renders as "0 条".
            Text(
                text = "${appState.value.assessmentHistory.size} 条",
                color = com.eldarex.app.ui.theme.AppColors.textDisabled,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
