/*
 * Supplies the membership route's content as a composable function object that takes the animation
 * scope and back stack entry but uses neither. It connects the screen's callbacks to the shared
 * view model and the navigation controller.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.membership.MembershipScreen
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/**
 * 会员路由的 composable 内容；开通会员后刷新会员状态并返回。
 */
internal class AppNavMembership(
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
        // There is no back callback here. On activation, a status refresh is requested before the
        // pop. Login is pushed with launchSingleTop, so it is not pushed again when already on
        // top.
        MembershipScreen(
            onBack = null,
            onMembershipActivated = {
                viewModel.refreshMembershipStatus()
                navController.popBackStack()
            },
            onLogin = { navController.navigate(AppRoute.Login.route) { launchSingleTop = true } }
        )
    }
}
