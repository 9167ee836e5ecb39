/*
 * Binds the route detail screen's callbacks: two of them pop back, and one opens the payoff page
 * for the same id.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.country.RouteDetailScreen

@Composable
internal fun RouteDetailGateContent(
    id: String,
    navController: NavHostController,
) {
    RouteDetailScreen(
        id,
        { navController.popBackStack() },
        { navigateToPayoff(navController, id) },
        { navController.popBackStack() },
    )
}

private fun navigateToPayoff(navController: NavHostController, id: String) {
    // With launchSingleTop, a second tap while payoff is on top adds no duplicate.
    navController.navigate(AppRoute.Payoff.withId(id)) { launchSingleTop = true }
}
