package com.eldarex.app.util

/**
 * App-wide events delivered through [AppEventBus].
 */
sealed class AppEvent {
    /**
     * Payload-free data objects, so each event has a single instance.
     */
    data object DebugShowPaywall : AppEvent()
    data object DebugShowUpgradePopup : AppEvent()
    data object DebugShowUSVisaUpgradeOffer : AppEvent()
    data object DebugShowSubscriptionPromo : AppEvent()

    /** The membership sync found that the stored membership has expired; the shell shows the renewal reminder. */
    data object MembershipExpiredDetected : AppEvent()
}
