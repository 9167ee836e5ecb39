/*
 * Finishing the guided assessment marks it complete and leaves; cancelling only leaves.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.assessment.GuidedAssessmentScreen
import com.eldarex.app.ui.viewmodel.AppStateViewModel

@Composable
internal fun GuidedAssessmentGateContent(
    viewModel: AppStateViewModel,
    navController: NavHostController,
) {
    GuidedAssessmentScreen(
        {
            // Runs before the pop, so completion is recorded before this screen is removed from
            // the stack.
            viewModel.completeGuidedAssessment()
            navController.popBackStack()
        },
        { navController.popBackStack() },
    )
}
