/*
 * Shows a back arrow button only in the Questions phase and only after the first step; a tap goes
 * straight to the view model's goBack.
 */
package com.eldarex.app.ui.screens.assessment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun GuidedAssessmentBackButton(
    viewModel: GuidedAssessmentViewModel,
    uiState: State<GuidedAssessmentUiState>,
) {
    val state = uiState.value
    // Step 0 has no earlier step, so no button is drawn there.
    if (state.phase == AssessmentPhase.Questions && state.currentStep > 0) {
        IconButton(onClick = viewModel::goBack) {
            Icon(Icons.Default.ArrowBack, contentDescription = "Back")
        }
    }
}
