package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate

// Destination content: the work profile wizard is only shown in the full version.
internal fun workProfileWizardGate(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FullVersionGate(
        "2 分钟建档属于完整版",
        "work_wizard",
        { navController.popBackStack() },
    ) {
        // Unlike the guided assessment, finishing the wizard records nothing in app state; it only
        // replaces the wizard with Eligibility.
        WorkProfileWizardGateContent(navController)
    }
}
