/*
 * Puts CostEstimatorScreen behind FullVersionGate for the route "cost_estimator" and uses one
 * NavHostController both to leave and to move forward. Back pops the stack, and the screen's
 * start-assessment action navigates to the GuidedAssessment route.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.cost.CostEstimatorScreen

internal class CostEstimatorComposable(
    private val navController: NavHostController,
) {
    /**
     * The estimator renders only as FullVersionGate's content for route "cost_estimator"; back
     * pops this entry.
     */
    @Composable
        fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry){ FullVersionGate(
                lockedTitle = "费用测算",
                route = "cost_estimator",
                onBack = { navController.popBackStack() },
            ) {
                // invoke never reads scope or entry. The screen receives only the start callback,
                // which navigates forward rather than popping, so the estimator stays beneath the
                // assessment on the back stack.
                CostEstimatorScreen(
                    onStartAssessment = {
                        navController.navigate(AppRoute.GuidedAssessment.route) {
                            // launchSingleTop keeps repeated taps from stacking a second
                            // GuidedAssessment entry when it is already on top.
                            launchSingleTop = true
                        }
                    },
                )
            } }
}
