/*
 * Renders a button's inner content in a row: a small white progress spinner while the observed
 * state is loading, then a fixed bold label.
 */
package com.eldarex.app.ui.screens.cost

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.CostEstimatorButtonContent(uiState: State<CostEstimatorUiState>) {
    // Reading the state's value here makes this content recompose whenever loading toggles.
    if (uiState.value.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp).padding(end = 8.dp),
            color = Color.White
        )
    }
    // The label shows in both states, and the spinner only sits before it.
    Text("调取官方基准明细比对", fontWeight = FontWeight.Bold)
}
