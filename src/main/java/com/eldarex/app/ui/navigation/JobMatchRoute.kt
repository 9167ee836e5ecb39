/*
 * Shows the job match screen inside FullVersionGate. It passes the screen a prefill flag read from
 * the back stack entry's arguments and sends its upgrade request to the membership page.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.toolbox.JobMatchScreen

/** Route content for the job match tool, gated behind the full version. */
@Composable
internal fun JobMatchRoute(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController,
) {
    // A null arguments bundle gives false, and getBoolean also returns false when the "prefill"
    // key is absent.
    val prefill = entry.arguments?.getBoolean("prefill") ?: false
    val onBack: () -> Unit = { navController.popBackStack() }
    FullVersionGate(
        lockedTitle = "AI 岗位匹配属于完整版",
        route = "job_match",
        onBack = onBack,
    ) {
        JobMatchScreen(
            onBack = { navController.popBackStack() },
            onUpgrade = {
                navController.navigate(AppRoute.Membership.route) {
                    launchSingleTop = true
                }
            },
            prefillFromAssessment = prefill,
        )
    }
}
