package com.eldarex.app.util

/**
 * Debug events delivered through [AppEventBus].
 */
sealed class AppEvent {
    /**
     * Payload-free data objects, so each event has a single instance.
     */
    data object DebugShowPaywall : AppEvent()
    data object DebugShowUpgradePopup : AppEvent()
    data object DebugShowUSVisaUpgradeOffer : AppEvent()
    data object DebugShowSubscriptionPromo : AppEvent()
}
