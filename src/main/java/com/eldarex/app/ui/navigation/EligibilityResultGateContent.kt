/*
 * Wires the eligibility result screen to navigation: back pops the stack, and picking a route
 * opens its detail page.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.eligibility.EligibilityResultScreen

@Composable
internal fun EligibilityResultGateContent(
    navController: NavHostController,
) {
    // A repeated tap while that detail is on top pushes no second copy.
    EligibilityResultScreen(
        { navController.popBackStack() },
        { routeId: String ->
            navController.navigate(AppRoute.RouteDetail.withId(routeId)) { launchSingleTop = true }
        },
    )
}
