/*
 * Renders the insight feed destination inside FullVersionGate and connects the feed's callbacks to
 * the NavHostController. Back pops the stack, choosing an insight navigates to the detail route
 * built from its id, and the work wizard action navigates to that wizard's route.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.home.InsightFeedScreen

internal class InsightFeedComposable(
    private val navController: NavHostController,
) {
    @Composable
        fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry){ FullVersionGate(
                lockedTitle = "行业信息差属于完整版",
                route = "insight_feed",
                onBack = { navController.popBackStack() },
            ) {
                InsightFeedScreen(onBack = { navController.popBackStack() },
                    onInsightClick = { id ->
                        navController.navigate(AppRoute.InsightDetail.withId(id)) {
                            // With launchSingleTop, a repeated tap while this detail route is
                            // already on top reuses that entry instead of stacking a duplicate.
                            launchSingleTop = true
                        }
                    },
                    onWorkWizard = {
                        navController.navigate(AppRoute.WorkWizard.route) {
                            // The same single-top rule keeps double taps from pushing two wizard
                            // entries.
                            launchSingleTop = true
                        }
                    },
                )
            } }
}
