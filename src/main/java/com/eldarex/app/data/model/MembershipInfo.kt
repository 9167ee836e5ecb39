/*
 * Membership state: an active flag, plus an optional expiry time in epoch milliseconds and an
 * optional product id.
 */
package com.eldarex.app.data.model

data class MembershipInfo(
    val isActive: Boolean,
    val expiresAtEpochMs: Long?,
    val productId: String?
)
