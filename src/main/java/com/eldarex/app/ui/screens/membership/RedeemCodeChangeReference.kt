package com.eldarex.app.ui.screens.membership

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Usable as (String) -> Unit; receiver must be a MembershipViewModel, or invoke throws
 * ClassCastException.
 */
private class RedeemCodeChangeReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, MembershipViewModel::class.java, "onRedeemCodeChange", "onRedeemCodeChange(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p0: String) {
        (this.receiver as MembershipViewModel).onRedeemCodeChange(p0)
    }
}
