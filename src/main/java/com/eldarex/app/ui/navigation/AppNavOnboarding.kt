/*
 * Supplies the onboarding route's composable content and turns the screen's two exit callbacks
 * into navigation. Both callbacks record completion in the shared view model before leaving, so
 * the paths differ only in where the user lands.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.onboarding.OnboardingScreen
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/**
 * 首次使用引导路由的 composable 内容；完成引导后记录状态并返回，
 * 也可直接进入工作向导。
 */
internal class AppNavOnboarding(
    private val viewModel: AppStateViewModel,
    private val navController: NavHostController
) : @Composable (
    AnimatedContentScope,
    NavBackStackEntry
) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // onComplete returns to the previous entry. onFinish pops first and then pushes the work
        // wizard, which replaces onboarding instead of leaving it under the wizard on the back
        // stack.
        OnboardingScreen(
            onComplete = {
                viewModel.completeOnboarding()
                navController.popBackStack()
            },
            onFinish = {
                viewModel.completeOnboarding()
                navController.popBackStack()
                navController.navigate(AppRoute.WorkWizard.route) { launchSingleTop = true }
            }
        )
    }
}
