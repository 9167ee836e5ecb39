/*
 * Builds the payoff risk destination behind FullVersionGate; in the gate's content it reads
 * routeId from the back-stack entry and hands the screen that id, a back callback and a work
 * wizard launcher.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.payoff.PayoffRiskScreen

internal class PayoffRiskComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        FullVersionGate(
            lockedTitle = "回本测算",
            route = "payoff_risk",
            onBack = onBack,
        ) {
            // A missing arguments bundle or a missing routeId key yields an empty string.
            val routeId = entry.arguments?.getString("routeId") ?: ""
            val onBackInner: () -> Unit = remember(navController) { { navController.popBackStack() } }
            PayoffRiskScreen(
                routeId = routeId,
                onBack = onBackInner,
                onStartWizard = { navController.navigate(AppRoute.WorkWizard.route) { launchSingleTop = true } },
            )
        }
    }
}
