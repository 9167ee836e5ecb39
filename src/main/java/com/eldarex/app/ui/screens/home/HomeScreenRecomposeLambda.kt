package com.eldarex.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * Re-invokes the home screen with its captured arguments when its restart scope recomposes.
 * [changed], [changed1] and [changed2] are the Compose change flags, [defaults] the default-argument mask.
 */
class HomeScreenRecomposeLambda(
    val callback0: () -> Unit,
    val callback1: () -> Unit,
    val callback2: () -> Unit,
    val callback3: () -> Unit,
    val callback4: () -> Unit,
    val callback5: () -> Unit,
    val callback6: (String) -> Unit,
    val callback7: () -> Unit,
    val callback8: (String) -> Unit,
    val callback9: () -> Unit,
    val callback10: () -> Unit,
    val callback11: () -> Unit,
    val callback12: () -> Unit,
    val callback13: () -> Unit,
    val callback14: () -> Unit,
    val callback15: () -> Unit,
    val callback16: () -> Unit,
    val callback17: (String) -> Unit,
    val callback18: (String) -> Unit,
    val homeViewModel: HomeViewModel,
    val workFunnelViewModel: WorkFunnelViewModel,
    val workDecisionHomeViewModel: WorkDecisionHomeViewModel,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val defaults: Int
) {

    /**
     * Replays the captured callbacks and view models in their original order; the Compose compiler
     * now supplies the composer and the change and default masks itself.
     */
    @Composable
    operator fun invoke() {
        // The argument order must match HomeScreen's parameter list exactly, since several
        // callbacks share the same function type and a swap would still compile.
        HomeScreen(
            callback0, callback1, callback2, callback3, callback4, callback5, callback6, callback7, callback8,
            callback9, callback10, callback11, callback12, callback13, callback14, callback15, callback16,
            callback17, callback18, homeViewModel, workFunnelViewModel, workDecisionHomeViewModel
        )
    }
}
