/*
 * Wires the improvement checklist screen into navigation. FullVersionGate wraps the screen and
 * receives a locked title, this route's name and a back action. The screen's tool-link keys and
 * its work-wizard request become navigate calls on the same NavHostController.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.assessment.ImprovementChecklistScreen

/** Route content for the improvement checklist, gated behind the full version. */
@Composable
internal fun ImprovementChecklistRoute(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController,
) {
    // Popping the back stack returns to the destination that opened this route. The gate gets this
    // lambda, and the screen gets its own equivalent one.
    val onBack: () -> Unit = { navController.popBackStack() }
    FullVersionGate(
        lockedTitle = "提升清单属于完整版",
        route = "improvement_checklist",
        onBack = onBack,
    ) {
        // The screen reports tool links as string keys. The when below maps each known key to
        // exactly one route, so an unrecognized key triggers no navigation.
        ImprovementChecklistScreen(
            onBack = { navController.popBackStack() },
            onToolLink = { key ->
                when (key) {
                    "jobMatch" -> navController.navigate(AppRoute.JobMatch.build(true)) {
                        // launchSingleTop reuses the destination when it is already on top of the
                        // back stack, so repeated taps don't stack duplicates. Every branch here
                        // sets it.
                        launchSingleTop = true
                    }
                    "wageCalculator" -> navController.navigate(AppRoute.WageCalculator.route) {
                        launchSingleTop = true
                    }
                    "costEstimator" -> navController.navigate(AppRoute.Cost.route) {
                        launchSingleTop = true
                    }
                    "contractScan" -> navController.navigate(AppRoute.Contract.route) {
                        launchSingleTop = true
                    }
                    "companyVerify" -> navController.navigate(AppRoute.CompanyVerify.route) {
                        launchSingleTop = true
                    }
                    "emergency" -> navController.navigate(AppRoute.Emergency.route) {
                        launchSingleTop = true
                    }
                    "departureChecklist" -> navController.navigate(AppRoute.DepartureChecklist.route) {
                        launchSingleTop = true
                    }
                    "countryGuide" -> navController.navigate(AppRoute.Country.route) {
                        launchSingleTop = true
                    }
                    "insightFeed" -> navController.navigate(AppRoute.InsightFeed.route) {
                        launchSingleTop = true
                    }
                }
            },
            onWorkWizard = {
                navController.navigate(AppRoute.WorkWizard.route) {
                    // The work wizard opens with the same single-top rule as the tool links.
                    launchSingleTop = true
                }
            },
        )
    }
}
