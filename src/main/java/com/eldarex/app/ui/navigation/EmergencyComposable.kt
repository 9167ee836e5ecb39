/*
 * Builds the emergency destination by passing FullVersionGate a locked title, the route string and
 * a back callback, and creating the emergency screen inside the gate's content lambda.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.emergency.EmergencyScreen

internal class EmergencyComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        FullVersionGate(
            lockedTitle = "紧急求助属于完整版",
            route = "emergency",
            onBack = onBack,
        ) {
            // Remembered within the gate's content; like the outer callback it pops
            // navController's back stack and discards the Boolean result.
            val onBackInner: () -> Unit = remember(navController) { { navController.popBackStack() } }
            EmergencyScreen(onBack = onBackInner)
        }
    }
}
