/*
 * Builds the departure checklist destination by wrapping its screen in FullVersionGate, which gets
 * a locked title, the route string and a back callback; the screen is created in the gate's
 * content lambda with its own callback.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.checklist.DepartureChecklistScreen

internal class DepartureChecklistComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        FullVersionGate(
            lockedTitle = "出境前清单属于完整版",
            route = "departure_checklist",
            onBack = onBack,
        ) {
            // Remembered separately inside the gate's content and keyed on navController, so the
            // screen's callback stays stable across recompositions.
            val onBackInner: () -> Unit = remember(navController) { { navController.popBackStack() } }
            DepartureChecklistScreen(onBack = onBackInner)
        }
    }
}
