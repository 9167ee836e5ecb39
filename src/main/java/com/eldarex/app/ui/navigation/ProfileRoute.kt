package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.profile.ProfileScreen
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/** Route content for the profile screen. */
@Composable
internal fun ProfileRoute(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController,
    viewModel: AppStateViewModel,
) {
    // onEdit opens the work profile wizard, onHelp the onboarding guide, and onLogout (called once
    // the session is cleared) the login page. showBack is false, so this screen shows no back action.
    ProfileScreen(
        onEdit = { navController.navigate(AppRoute.WorkWizard.route) { launchSingleTop = true } },
        viewModel = viewModel,
        onLogin = {
            navController.navigate(AppRoute.Login.route) {
                // launchSingleTop keeps repeated taps from pushing duplicate destinations.
                launchSingleTop = true
            }
        },
        onMembership = {
            navController.navigate(AppRoute.Membership.route) {
                launchSingleTop = true
            }
        },
        onHelp = { navController.navigate(AppRoute.Onboarding.route) { launchSingleTop = true } },
        onSettings = {
            navController.navigate(AppRoute.Settings.route) {
                launchSingleTop = true
            }
        },
        onLogout = { navController.navigate(AppRoute.Login.route) { launchSingleTop = true } },
        showBack = false,
    )
}
