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
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AppStateViewModel

@Composable
fun EldaRexBottomBar(selectedTab: AppRoute, onTabSelected: (AppRoute) -> Unit) {
    NavigationBar(containerColor = AppColors.cardBackground) {
        // Items follow the order of AppRoute.bottomTabRoutes. An item is selected only when it
        // equals selectedTab, so at most one is highlighted.
        for (navRoute in AppRoute.bottomTabRoutes) {
            // The click lambda is remembered per route and callback, so each item keeps the same
            // onClick across recompositions unless onTabSelected or the route changes.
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
        // startsWith lets a detail route with arguments appended to its base still count as a
        // detail route. A null route never does, so the bar then depends only on showBottomBar.
        currentRoute.startsWith(it) || currentRoute == it
    }
    val bg = MaterialTheme.colorScheme.background
    // The background is read from the theme here, outside the content lambda, and passed as the
    // Scaffold container color.
    Scaffold(
        bottomBar = {
            if (showBottomBar && !isDetailRoute) {
                // Shown only when the caller allows it and the current route is not a detail
                // route.
                EldaRexBottomBar(selectedTab, onBottomTabSelected)
            }
        },
        containerColor = bg
    ) { paddingValues ->
        val graph = remember<NavGraphBuilder.() -> Unit>(navController, onBottomTabSelected, viewModel) {
            {
                composable(AppRoute.Home.route) {
                    HomeScreen(navController, onBottomTabSelected)
                }
                composable(AppRoute.Toolbox.route) {
                    ToolboxScreen(navController)
                }
                composable(AppRoute.Emergency.route) {
                    EmergencyScreen(navController)
                }
                composable(AppRoute.DepartureChecklist.route) {
                    DepartureChecklistScreen(navController)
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
                // countryId is typed but has no default, and the screen receives null if the
                // arguments bundle is absent.
                composable(
                    AppRoute.CountryDetail.route,
                    arguments = listOf(navArgument("countryId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    CountryDetailScreen(navController, backStackEntry.arguments?.getString("countryId"))
                }
                composable(AppRoute.Contract.route) {
                    ContractScreen(navController)
                }
                composable(AppRoute.Cost.route) {
                    CostScreen(navController)
                }
                composable(AppRoute.InsightFeed.route) {
                    InsightFeedScreen(navController)
                }
                // insightId reaches InsightDetailScreen as a nullable String, null when the entry
                // has no arguments.
                composable(
                    AppRoute.InsightDetail.route,
                    arguments = listOf(navArgument("insightId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    InsightDetailScreen(navController, backStackEntry.arguments?.getString("insightId"))
                }
                composable(AppRoute.ImprovementChecklist.route) {
                    ImprovementChecklistScreen(navController)
                }
                // prefill defaults to false, so navigating without it is valid. The elvis also
                // yields false if the entry has no arguments bundle.
                composable(
                    AppRoute.JobMatch.route,
                    arguments = listOf(navArgument("prefill") {
                        type = NavType.BoolType
                        defaultValue = false
                    })
                ) { backStackEntry ->
                    JobMatchScreen(navController, backStackEntry.arguments?.getBoolean("prefill") ?: false)
                }
                composable(AppRoute.Alerts.route) {
                    AlertsScreen()
                }
                composable(AppRoute.Profile.route) {
                    ProfileScreen(viewModel, navController)
                }
                composable(AppRoute.Login.route) {
                    LoginScreen(navController, viewModel)
                }
                composable(AppRoute.Settings.route) {
                    SettingsScreen(navController, viewModel)
                }
                composable(AppRoute.Membership.route) {
                    MembershipScreen(viewModel, navController)
                }
                composable(AppRoute.Onboarding.route) {
                    OnboardingScreen(viewModel, navController)
                }
                composable(AppRoute.GuidedAssessment.route) {
                    GuidedAssessmentScreen(navController, viewModel)
                }
                composable(AppRoute.WorkWizard.route) {
                    WorkWizardScreen(navController)
                }
                composable(AppRoute.Eligibility.route) {
                    EligibilityScreen(navController)
                }
                composable(
                    AppRoute.RouteDetail.route,
                    arguments = listOf(navArgument("routeId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    RouteDetailScreen(navController, backStackEntry.arguments?.getString("routeId"))
                }
                // Payoff reads the same "routeId" key as RouteDetail, so both take one route id
                // under that name.
                composable(
                    AppRoute.Payoff.route,
                    arguments = listOf(navArgument("routeId") {
                        type = NavType.StringType
                    })
                ) { backStackEntry ->
                    PayoffScreen(navController, backStackEntry.arguments?.getString("routeId"))
                }
                composable(AppRoute.UserAgreement.route) {
                    UserAgreementScreen(navController)
                }
                composable(AppRoute.PrivacyPolicy.route) {
                    PrivacyPolicyScreen(navController)
                }
                composable(AppRoute.About.route) {
                    AboutScreen(navController)
                }
                composable(AppRoute.ReviewSubmission.route) {
                    ReviewSubmissionScreen(navController)
                }
            }
        }
        // The builder is the remembered graph, which is rebuilt only when navController,
        // onBottomTabSelected or viewModel changes. Callers should pass a stable
        // onBottomTabSelected to avoid rebuilding it. The Scaffold padding keeps content clear of
        // the bottom bar.
        NavHost(
            navController = navController,
            startDestination = AppRoute.Home.route,
            modifier = Modifier.padding(paddingValues),
            builder = graph
        )
    }
}
