/*
 * Finishing the work profile wizard swaps it for the Eligibility screen; cancelling just pops it.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.profile.WorkProfileWizardScreen

@Composable
internal fun WorkProfileWizardGateContent(
    navController: NavHostController,
) {
    WorkProfileWizardScreen(
        {
            // Popping first keeps the wizard out of the back stack behind Eligibility.
            navController.popBackStack()
            navController.navigate(AppRoute.Eligibility.route) { launchSingleTop = true }
        },
        { navController.popBackStack() },
    )
}
