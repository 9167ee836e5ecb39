/*
 * Adapts a receiver into a no-argument callable that runs MembershipViewModel.clearRedeemMessages.
 */
package com.eldarex.app.ui.screens.membership

internal class ClearRedeemMessagesReference(
    private val receiver: Any?
) : () -> Unit {
    override fun invoke() {
        (this.receiver as MembershipViewModel).clearRedeemMessages()
    }
}
