/*
 * Adds a "See listings" text button to a row during the Questions and Error phases; a tap first
 * records the defer with the view model, then calls the caller's onDefer.
 */
package com.eldarex.app.ui.screens.assessment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.GuidedAssessmentDeferButton(
    viewModel: GuidedAssessmentViewModel,
    onDefer: () -> Unit,
    uiState: State<GuidedAssessmentUiState>,
) {
    val phase = uiState.value.phase
    // Nothing is drawn while Loading or on Results.
    if (phase == AssessmentPhase.Questions || phase == AssessmentPhase.Error) {
        TextButton(
            onClick = {
                viewModel.trackDefer()
                onDefer()
            },
        ) {
            Text("See listings")
        }
    }
}
