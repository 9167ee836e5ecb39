/*
 * Adapts a receiver into a (String) -> Unit that forwards each value to
 * MembershipViewModel.onRedeemCodeChange.
 */
package com.eldarex.app.ui.screens.membership

internal class RedeemCodeChangeReference(
    private val receiver: Any?
) : (String) -> Unit {
    override fun invoke(value: String) {
        (this.receiver as MembershipViewModel).onRedeemCodeChange(value)
    }
}
