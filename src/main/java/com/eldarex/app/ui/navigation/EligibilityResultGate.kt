/*
 * Returns the composable destination body for the eligibility result, wrapping the real screen in
 * FullVersionGate with a text, the key "eligibility" and a pop-back action.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate

// Destination content: the eligibility result is only shown in the full version.
internal fun eligibilityResultGate(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FullVersionGate(
        "我能不能出去属于完整版",
        "eligibility",
        { navController.popBackStack() },
    ) {
        // The back-stack entry argument is ignored here.
        EligibilityResultGateContent(navController)
    }
}
