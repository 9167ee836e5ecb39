/*
 * Builds the composable body for the contract scan destination and turns ContractScanScreen's
 * three callbacks into navigation calls on the given controller. Each lambda is remembered with
 * navController as its key, so recompositions pass the same instances until the controller
 * changes.
 */
package com.eldarex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.eldarex.app.ui.screens.contract.ContractScanScreen

// Content of the contract scan destination, linking to the follow-up screens.
internal fun appNavHostContractScanContent(
    navController: NavHostController,
): @Composable () -> Unit = {
    val goToWorkWizard = remember(navController) {
        {
            navController.navigate(AppRoute.WorkWizard.route) {
                // If the target is already on top of the back stack, it is reused, so a double tap
                // opens one screen, not two.
                launchSingleTop = true
            }
        }
    }
    val goToMembership = remember(navController) {
        {
            navController.navigate(AppRoute.Membership.route) {
                launchSingleTop = true
            }
        }
    }
    val goToDepartureChecklist = remember(navController) {
        {
            navController.navigate(AppRoute.DepartureChecklist.route) {
                launchSingleTop = true
            }
        }
    }
    ContractScanScreen(
        onStartAssessment = goToWorkWizard,
        onUpgrade = goToMembership,
        onOpenDepartureChecklist = goToDepartureChecklist,
    )
}
