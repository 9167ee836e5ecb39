package com.eldarex.app.ui.screens.membership

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference to clearRedeemMessages; invoke casts the receiver to MembershipViewModel
 * on every call.
 */
private class ClearRedeemMessagesReference(
    receiver: Any?
) : FunctionReferenceImpl(0, receiver, MembershipViewModel::class.java, "clearRedeemMessages", "clearRedeemMessages()V", 0), () -> Unit {
    override fun invoke() {
        (this.receiver as MembershipViewModel).clearRedeemMessages()
    }
}
