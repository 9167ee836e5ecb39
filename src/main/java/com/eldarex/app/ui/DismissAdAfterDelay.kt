/*
 * Waits one second, then requests an ad_dismiss paywall prompt.
 */
package com.eldarex.app.ui

import com.eldarex.app.util.PaywallPromptManager
import kotlinx.coroutines.delay

suspend fun dismissAdAfterDelay() {
    delay(1000)
    PaywallPromptManager.request("ad_dismiss")
}
