/*
 * Supplies the settings route's composable content. The view model goes straight to the screen.
 * Back pops the stack, and each link pushes its route with launchSingleTop, so repeated taps while
 * that destination is on top add no duplicates.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.settings.SettingsScreen
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/**
 * 设置路由的 composable 内容，各入口以 singleTop 方式导航。
 */
internal class AppNavSettings(
    private val navController: NavHostController,
    private val viewModel: AppStateViewModel
) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry
) -> Unit {

    /**
     * The scope and back stack entry are ignored, because the screen reads no route arguments.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The constructor takes the controller first and the view model second, the reverse of the
        // membership and onboarding wrappers, so positional callers must match this order.
        SettingsScreen(
            onBack = { navController.popBackStack() },
            viewModel = viewModel,
            onLogin = { navController.navigate(AppRoute.Login.route) { launchSingleTop = true } },
            onAdminReview = { navController.navigate(AppRoute.ReviewSubmission.route) { launchSingleTop = true } },
            onAgreement = { navController.navigate(AppRoute.UserAgreement.route) { launchSingleTop = true } },
            onPrivacy = { navController.navigate(AppRoute.PrivacyPolicy.route) { launchSingleTop = true } },
            onAbout = { navController.navigate(AppRoute.About.route) { launchSingleTop = true } }
        )
    }
}
