/*
 * Places the content built by appNavHostContractScanContent(navController) behind FullVersionGate
 * for the navigation graph. invoke receives the animation scope and the back-stack entry but reads
 * neither. The gate's content lambda calls appNavHostContractScanContent and then invokes the
 * composable it returns.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eldarex.app.ui.fullversion.FullVersionGate

internal class ContractScanComposable(
    private val navController: NavHostController,
) {
    /**
     * Content is passed to FullVersionGate under route "contract_scan"; the gate's back action
     * pops one entry off this controller's stack.
     */
    @Composable
        fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry){ FullVersionGate(
                lockedTitle = "合同扫描属于完整版",
                route = "contract_scan",
                onBack = { navController.popBackStack() },
            ) { appNavHostContractScanContent(navController)() } }
}
