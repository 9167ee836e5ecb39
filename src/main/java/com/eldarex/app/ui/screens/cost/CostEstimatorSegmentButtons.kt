/*
 * Emits one equal-width segmented button per entry of countries and routes each click to
 * setCountry on the view model. A button shows as selected only when the state's country matches
 * its id, so the highlight follows the state rather than the click.
 */
package com.eldarex.app.ui.screens.cost

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * 按国家切换的分段按钮
 */
@Composable
fun SingleChoiceSegmentedButtonRowScope.CostEstimatorSegmentButtons(
    viewModel: CostEstimatorViewModel,
    uiState: State<CostEstimatorUiState>
) {
    // Each entry splits into an id and a display name. Passing index and size to itemShape gives
    // each button the shape for its position in the row.
    countries.forEachIndexed { index, (id, name) ->
        SegmentedButton(
            selected = uiState.value.country == id,
            onClick = { viewModel.setCountry(id) },
            shape = SegmentedButtonDefaults.itemShape(index = index, count = countries.size),
            modifier = Modifier.weight(1f),
            label = { Text(name, maxLines = 1, style = MaterialTheme.typography.labelSmall) }
        )
    }
}
