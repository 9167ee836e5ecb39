/*
 * Returns the destination body for a route detail, reading the routeId argument from the
 * back-stack entry and passing it through FullVersionGate to the detail content.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate

// Destination content: the route detail is only shown in the full version.
internal fun routeDetailGate(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val routeId: String = entry.arguments?.getString("routeId") ?: ""
    FullVersionGate(
        "路线详情属于完整版",
        "route_detail",
        { navController.popBackStack() },
    ) {
        // A missing argument arrives as an empty id rather than null.
        RouteDetailGateContent(routeId, navController)
    }
}
