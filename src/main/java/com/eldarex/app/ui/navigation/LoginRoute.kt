/*
 * Shows the login screen, giving it the caller's AppStateViewModel and a back action that pops the
 * navigation back stack.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.auth.LoginScreen
import com.eldarex.app.ui.viewmodel.AppStateViewModel

/** Route content for the login screen. */
@Composable
internal fun LoginRoute(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController,
    viewModel: AppStateViewModel,
) {
    LoginScreen(
        onBack = { navController.popBackStack() },
        appStateViewModel = viewModel,
    )
}
