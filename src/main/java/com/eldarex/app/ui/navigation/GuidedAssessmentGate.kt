/*
 * Returns the destination body for the guided assessment, handing FullVersionGate a text, the key
 * "guided_assessment" and a pop-back action.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.viewmodel.AppStateViewModel

// Destination content: the guided assessment is only shown in the full version.
internal fun guidedAssessmentGate(
    navController: NavHostController,
    viewModel: AppStateViewModel,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FullVersionGate(
        "资格检查属于完整版",
        "guided_assessment",
        { navController.popBackStack() },
    ) {
        // The view model comes from the builder so the screen can record completion.
        GuidedAssessmentGateContent(viewModel, navController)
    }
}
