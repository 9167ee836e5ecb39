/*
 * Renders the insight detail destination by reading the "insightId" string from the back stack
 * entry's arguments and passing it to InsightDetailScreen inside FullVersionGate, where both the
 * gate's and the screen's back actions pop the back stack.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate
import com.eldarex.app.ui.screens.home.InsightDetailScreen

internal class InsightDetailComposable(
    private val navController: NavHostController,
) {
    /**
     * If the arguments bundle or the "insightId" key is missing, the let block is skipped and
     * nothing is composed for this destination.
     */
    @Composable
        fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry){ entry.arguments?.getString("insightId")?.let { insightId ->
                FullVersionGate(
                    lockedTitle = "信息差详情属于完整版",
                    route = "insight_detail",
                    onBack = { navController.popBackStack() },
                ) { InsightDetailScreen(insightId = insightId, onBack = { navController.popBackStack() })
                        } 
            } }
}
