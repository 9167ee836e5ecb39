/*
 * Builds the composable body for the home destination by wrapping each HomeScreen shortcut in a
 * navigation lambda. Each lambda is remembered against navController, and against
 * onBottomTabSelected where it is used, so recompositions pass stable instances. Shortcuts come in
 * two kinds. Ordinary pushes use launchSingleTop. Bottom-tab switches (alerts, countries, toolbox)
 * pop to the graph's start destination while saving state, restore the target tab's saved state,
 * and then report the tab through onBottomTabSelected. Shortcuts that take an id build their route
 * string with the route object's withId or build helper.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.eldarex.app.ui.screens.home.HomeScreen

// Destination content for the home route, wiring every home shortcut to the nav controller.
@Suppress("LongMethod")
internal fun appNavHostHomeContent(
    navController: NavHostController,
    onBottomTabSelected: (AppRoute) -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val goToContract = remember(navController) {
        {
            navController.navigate(AppRoute.Contract.route) {
                // If Contract is already on top of the back stack, launchSingleTop reuses it
                // instead of pushing a second copy.
                launchSingleTop = true
            }
        }
    }
    val goToVerify = remember(navController) {
        {
            navController.navigate(AppRoute.CompanyVerify.route) {
                launchSingleTop = true
            }
        }
    }
    val goToCalculator = remember(navController) {
        {
            navController.navigate(AppRoute.WageCalculator.route) {
                launchSingleTop = true
            }
        }
    }
    val goToCost = remember(navController) {
        {
            navController.navigate(AppRoute.Cost.route) {
                launchSingleTop = true
            }
        }
    }
    val goToAlerts = remember(navController, onBottomTabSelected) {
        {
            navController.navigate(AppRoute.Alerts.route) {
                // Pops back to the start destination, which stays on the stack because inclusive
                // is not set, and saves the popped screens' state so the tab left behind can be
                // restored later.
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                // Brings back any state saved the last time Alerts was popped this way, instead of
                // opening a fresh Alerts screen.
                restoreState = true
            }
            // Reported after the navigate call so the caller's bottom bar selection follows a tab
            // reached from a home shortcut. This is why the lambda is also keyed on
            // onBottomTabSelected: without that key, a replaced callback would never reach the
            // stale remembered lambda.
            onBottomTabSelected(AppRoute.Alerts)
        }
    }
    val goToCountries = remember(navController, onBottomTabSelected) {
        {
            navController.navigate(AppRoute.Country.route) {
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            // Uses the same tab pattern as Alerts, with Country reported to the caller after the
            // back stack changes.
            onBottomTabSelected(AppRoute.Country)
        }
    }

    val goToCountryDetail = remember(navController) {
        { id: String ->
            navController.navigate(AppRoute.CountryDetail.withId(id)) { launchSingleTop = true }
        }
    }
    val goToGuidedAssessment = remember(navController) {
        { navController.navigate(AppRoute.GuidedAssessment.route) { launchSingleTop = true } }
    }
    val goToInsightDetail = remember(navController) {
        { id: String ->
            navController.navigate(AppRoute.InsightDetail.withId(id)) { launchSingleTop = true }
        }
    }
    val goToInsightFeed = remember(navController) {
        { navController.navigate(AppRoute.InsightFeed.route) { launchSingleTop = true } }
    }
    val goToImprovementChecklist = remember(navController) {
        {
            navController.navigate(AppRoute.ImprovementChecklist.route) {
                launchSingleTop = true
            }
        }
    }
    val goToNewSearch = remember(navController) {
        {
            // JobMatch.build takes a Boolean, and this shortcut always passes false.
            navController.navigate(
                AppRoute.JobMatch.build(false),
            ) { launchSingleTop = true }
        }
    }
    val goToEmergency = remember(navController) {
        {
            navController.navigate(AppRoute.Emergency.route) {
                launchSingleTop = true
            }
        }
    }
    val goToDepartureChecklist = remember(navController) {
        {
            navController.navigate(AppRoute.DepartureChecklist.route) {
                launchSingleTop = true
            }
        }
    }
    val goToToolbox = remember(navController, onBottomTabSelected) {
        {
            // Toolbox follows the same save and restore tab pattern as Alerts and Country.
            navController.navigate(AppRoute.Toolbox.route) {
                popUpTo(navController.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            onBottomTabSelected(AppRoute.Toolbox)
        }
    }
    val goToWorkWizard = remember(navController) {
        { navController.navigate(AppRoute.WorkWizard.route) { launchSingleTop = true } }
    }
    val goToEligibility = remember(navController) {
        { navController.navigate(AppRoute.Eligibility.route) { launchSingleTop = true } }
    }
    val goToRouteDetail = remember(navController) {
        { id: String ->
            navController.navigate(AppRoute.RouteDetail.withId(id)) {
                launchSingleTop = true
            }
        }
    }
    val goToPayoff = remember(navController) {
        { id: String -> navController.navigate(AppRoute.Payoff.withId(id)) { launchSingleTop = true } }
    }
    HomeScreen(
        onNavigateToContract = goToContract,
        onNavigateToCompanyVerify = goToVerify,
        onNavigateToWageCalculator = goToCalculator,
        onNavigateToCostSheet = goToCost,
        onNavigateToAlerts = goToAlerts,
        onNavigateToCountries = goToCountries,
        onNavigateToCountryDetail = goToCountryDetail,
        onNavigateToGuidedAssessment = goToGuidedAssessment,
        onNavigateToInsightDetail = goToInsightDetail,
        onNavigateToInsightFeed = goToInsightFeed,
        onNavigateToImprovementChecklist = goToImprovementChecklist,
        onNavigateToNewSearch = goToNewSearch,
        onNavigateToEmergency = goToEmergency,
        onNavigateToDepartureChecklist = goToDepartureChecklist,
        onNavigateToToolbox = goToToolbox,
        onNavigateToWorkWizard = goToWorkWizard,
        onNavigateToEligibility = goToEligibility,
        onNavigateToRouteDetail = goToRouteDetail,
        onNavigateToPayoff = goToPayoff,
    )
}
