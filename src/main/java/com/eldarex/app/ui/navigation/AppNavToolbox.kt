/*
 * Supplies the toolbox route's composable content by mapping each tool entry on the screen to a
 * call on the held navigation controller. It needs no view model, since every callback either pops
 * back or pushes a route. Each push uses launchSingleTop, which skips the push when that
 * destination is already on top.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.toolbox.ToolboxScreen

/**
 * 工具箱路由的 composable 内容，各入口以 singleTop 方式导航。
 */
internal class AppNavToolbox(
    private val navController: NavHostController
) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry
) -> Unit {

    /**
     * The scope and back stack entry are unused, because the toolbox reads no route arguments.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Job match is the only entry that builds its route through AppRoute.JobMatch.build,
        // passing false. Every other entry navigates to a fixed route string.
        ToolboxScreen(
            onBack = { navController.popBackStack() },
            onJobMatch = {
                navController.navigate(AppRoute.JobMatch.build(false)) { launchSingleTop = true }
            },
            onContractScan = { navController.navigate(AppRoute.Contract.route) { launchSingleTop = true } },
            onCompanyVerify = { navController.navigate(AppRoute.CompanyVerify.route) { launchSingleTop = true } },
            onWageCalculator = { navController.navigate(AppRoute.WageCalculator.route) { launchSingleTop = true } },
            onCostEstimator = { navController.navigate(AppRoute.Cost.route) { launchSingleTop = true } },
            onEmergency = { navController.navigate(AppRoute.Emergency.route) { launchSingleTop = true } },
            onDepartureChecklist = { navController.navigate(AppRoute.DepartureChecklist.route) { launchSingleTop = true } },
            onStartAssessment = { navController.navigate(AppRoute.WorkWizard.route) { launchSingleTop = true } },
            onOpenCountries = { navController.navigate(AppRoute.Country.route) { launchSingleTop = true } },
            onOpenGaps = { navController.navigate(AppRoute.ImprovementChecklist.route) { launchSingleTop = true } }
        )
    }
}
