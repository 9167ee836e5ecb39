/*
 * Builds the app's root scaffold: a Material 3 bottom bar for the tab routes and a NavHost that
 * maps each AppRoute used here to its screen. AppNavHost decides whether the bar is shown from
 * showBottomBar and the current route string. EldaRexBottomBar only reports taps through
 * onBottomTabSelected, so the caller owns the selected tab and the navigation it triggers. The
 * graph builder is a remembered lambda keyed on the controller, the tab callback and the view
 * model, so NavHost receives the same builder across recompositions until one of those three
 * changes.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.eldarex.app.ui.screens.alerts.AlertsScreen
import com.eldarex.app.ui.screens.company.CompanyVerifyScreen
import com.eldarex.app.ui.screens.country.CountryDetailScreen
import com.eldarex.app.ui.screens.country.CountryScreen
import com.eldarex.app.ui.screens.wage.WageCalculatorScreen
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/**
 * Draws one item per entry of AppRoute.bottomTabRoutes, in that list's order, and highlights the
 * item equal to selectedTab. A tap calls onTabSelected and does nothing else, so the highlight
 * only moves when the caller passes a new selectedTab.
 */
@Composable
fun EldaRexBottomBar(selectedTab: AppRoute, onTabSelected: (AppRoute) -> Unit) {
    NavigationBar(containerColor = AppColors.cardBackground) {
        for (navRoute in AppRoute.bottomTabRoutes) {
            // The click lambda is remembered per callback and route, so each item keeps the same
            // lambda instance across recompositions until either key changes. The Spacer in the
            // label adds a 2dp gap above the text.
            NavigationBarItem(
                icon = {
                    NavTabIcon(route = navRoute)
                },
                label = {
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(2.dp))
                    NavTabLabel(route = navRoute)
                },
                selected = selectedTab == navRoute,
                onClick = remember(onTabSelected, navRoute) {
                    { onTabSelected(navRoute) }
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppColors.primary,
                    selectedTextColor = AppColors.primary,
                    indicatorColor = AppColors.cardInsetFill,
                    unselectedIconColor = AppColors.textTertiary,
                    unselectedTextColor = AppColors.textTertiary
                )
            )
        }
    }
}

/**
 * The caller supplies both the tab state (selectedTab, onBottomTabSelected) and the route string
 * used to hide the bar. This composable keeps no state of its own beyond the remembered graph
 * builder.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    viewModel: AppStateViewModel,
    showBottomBar: Boolean,
    onBottomTabSelected: (AppRoute) -> Unit,
    selectedTab: AppRoute,
    currentRoute: String?
) {
    // The bottom bar is hidden while a detail route is shown.
    val isDetailRoute = currentRoute != null && AppRoute.detailRoutes.any {
        // A route counts as a detail route when it begins with any entry of detailRoutes, so a
        // route string with arguments appended after that prefix also matches. A null currentRoute
        // is never a detail route, so the bar then depends only on showBottomBar.
        currentRoute.startsWith(it) || currentRoute == it
    }
    // The theme's background colour is read once here and given to the Scaffold as its container
    // colour.
    val bg = MaterialTheme.colorScheme.background
    Scaffold(
        bottomBar = {
            if (showBottomBar && !isDetailRoute) {
                // The bar is added only when showBottomBar is true and the current route is not a
                // detail route. Otherwise the Scaffold gets an empty bottom bar slot.
                EldaRexBottomBar(selectedTab, onBottomTabSelected)
            }
        },
        containerColor = bg
    ) { paddingValues ->
        val graph = remember<NavGraphBuilder.() -> Unit>(navController, onBottomTabSelected, viewModel) {
            {
                // Home is the start destination, and it is the only destination that also receives
                // onBottomTabSelected.
                composable(AppRoute.Home.route) {
                    // Several destinations call a factory that returns a lambda, then invoke it
                    // with the composable scope and the back stack entry (this, it).
                    appNavHostHomeContent(navController, onBottomTabSelected)(this, it)
                }
                composable(AppRoute.Toolbox.route) {
                    AppNavToolbox(navController)(this, it)
                }
                composable(AppRoute.Emergency.route) {
                    EmergencyComposable(navController)(this, it)
                }
                composable(AppRoute.DepartureChecklist.route) {
                    DepartureChecklistComposable(navController)(this, it)
                }
                composable(AppRoute.WageCalculator.route) {
                    WageCalculatorScreen(navController)
                }
                composable(AppRoute.CompanyVerify.route) {
                    CompanyVerifyScreen(navController)
                }
                composable(AppRoute.Country.route) {
                    CountryScreen(navController)
                }
                // countryId is typed but has no default, and the screen receives an empty id if the
                // arguments bundle is absent.
                composable(
                    AppRoute.CountryDetail.route,
                    arguments = listOf(navArgument("countryId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    CountryDetailScreen(backStackEntry.arguments?.getString("countryId") ?: "", onBack = { navController.popBackStack() })
                }
                // Calling .invoke(this, it) works the same as calling the lambda directly, as the
                // other destinations do.
                composable(AppRoute.Contract.route) {
                    ContractScanComposable(navController).invoke(this, it)
                }
                composable(AppRoute.Cost.route) {
                    CostEstimatorComposable(navController).invoke(this, it)
                }
                composable(AppRoute.InsightFeed.route) {
                    InsightFeedComposable(navController).invoke(this, it)
                }
                // insightId reaches InsightDetailComposable as a nullable String, null when the entry
                // has no arguments.
                composable(
                    AppRoute.InsightDetail.route,
                    arguments = listOf(navArgument("insightId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    InsightDetailComposable(navController).invoke(this, backStackEntry)
                }
                composable(AppRoute.ImprovementChecklist.route) {
                    ImprovementChecklistRoute(this, it, navController)
                }
                composable(
                    AppRoute.JobMatch.route,
                    arguments = listOf(navArgument("prefill") {
                        // If the entry's arguments carry no prefill value, the declared default of
                        // false is used.
                        type = NavType.BoolType
                        defaultValue = false
                    })
                ) { backStackEntry ->
                    JobMatchRoute(this, backStackEntry, navController)
                }
                // AlertsScreen is the only destination here that is given neither the controller
                // nor the back stack entry.
                composable(AppRoute.Alerts.route) {
                    AlertsScreen()
                }
                composable(AppRoute.Profile.route) {
                    // The Profile, Login, Settings, Membership, Onboarding and GuidedAssessment
                    // destinations capture viewModel. Because viewModel is a remember key, a new
                    // instance rebuilds the whole graph.
                    ProfileRoute(this, it, navController, viewModel)
                }
                composable(AppRoute.Login.route) {
                    LoginRoute(this, it, navController, viewModel)
                }
                composable(AppRoute.Settings.route) {
                    AppNavSettings(navController, viewModel)(this, it)
                }
                composable(AppRoute.Membership.route) {
                    AppNavMembership(viewModel, navController)(this, it)
                }
                composable(AppRoute.Onboarding.route) {
                    AppNavOnboarding(viewModel, navController)(this, it)
                }
                composable(AppRoute.GuidedAssessment.route) {
                    guidedAssessmentGate(navController, viewModel)(this, it)
                }
                composable(AppRoute.WorkWizard.route) {
                    workProfileWizardGate(navController)(this, it)
                }
                composable(AppRoute.Eligibility.route) {
                    eligibilityResultGate(navController)(this, it)
                }
                composable(
                    AppRoute.RouteDetail.route,
                    arguments = listOf(navArgument("routeId") {
                        // RouteDetail and Payoff both declare a string routeId. Their whole back
                        // stack entry is passed on, so the called composables read the argument
                        // themselves.
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    routeDetailGate(navController)(this, backStackEntry)
                }
                composable(
                    AppRoute.Payoff.route,
                    arguments = listOf(navArgument("routeId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    PayoffRiskComposable(navController)(this, backStackEntry)
                }
                composable(AppRoute.UserAgreement.route) {
                    UserAgreementComposable(navController)(this, it)
                }
                composable(AppRoute.PrivacyPolicy.route) {
                    PrivacyPolicyComposable(navController)(this, it)
                }
                composable(AppRoute.About.route) {
                    AboutComposable(navController)(this, it)
                }
                composable(AppRoute.ReviewSubmission.route) {
                    ReviewSubmissionComposable(navController)(this, it)
                }
            }
        }
        // Home is the start destination. The Scaffold's padding is applied to the host so that
        // screen content is inset by the space the Scaffold reserves for the bottom bar.
        NavHost(
            navController = navController,
            startDestination = AppRoute.Home.route,
            modifier = Modifier.padding(paddingValues),
            builder = graph
        )
    }
}
