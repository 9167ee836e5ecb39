/*
 * Shows the user agreement screen as a navigation destination, wired only to a back-stack pop.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.screens.legal.UserAgreementScreen

internal class UserAgreementComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A remembered lambda avoids handing the screen a new callback object on every
        // recomposition.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        UserAgreementScreen(onBack = onBack)
    }
}
