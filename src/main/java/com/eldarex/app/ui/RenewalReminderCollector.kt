/*
 * Turns app events into navigation for the screen that owns the renewal reminder. Each of the four
 * debug paywall events hides the reminder and opens the membership route. launchSingleTop keeps a
 * second membership destination from being pushed when one is already on top.
 */
package com.eldarex.app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.eldarex.app.ui.navigation.AppRoute
import com.eldarex.app.ui.navigation.navigateSafe
import com.eldarex.app.util.AppEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RenewalReminderCollector(
    private val navController: NavHostController,
    private val showRenewalReminder: MutableState<Boolean>,
) : FlowCollector<AppEvent> {
    override suspend fun emit(value: AppEvent) {
        when (value) {
            AppEvent.DebugShowPaywall -> {
                // The shared state is cleared before navigating, so the reminder is not left
                // showing over the membership screen.
                showRenewalReminder.value = false
                navController.navigateSafe(AppRoute.Membership.route) { launchSingleTop = true }
            }
            AppEvent.DebugShowUpgradePopup -> {
                showRenewalReminder.value = false
                navController.navigateSafe(AppRoute.Membership.route) { launchSingleTop = true }
            }
            AppEvent.DebugShowUSVisaUpgradeOffer -> {
                showRenewalReminder.value = false
                navController.navigateSafe(AppRoute.Membership.route) { launchSingleTop = true }
            }
            AppEvent.DebugShowSubscriptionPromo -> {
                showRenewalReminder.value = false
                navController.navigateSafe(AppRoute.Membership.route) { launchSingleTop = true }
            }
            // The renewal reminder itself is raised by EldaRexApp's own event collector.
            AppEvent.MembershipExpiredDetected -> {}
        }
    }
}
