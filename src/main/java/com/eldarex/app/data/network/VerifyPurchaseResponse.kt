/*
 * Reply to a purchase verification: a success flag, a message and optional transaction, unlock,
 * expiry and report details.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * alreadyVerified is a nullable Boolean, so a missing value is kept apart from false.
 */
data class VerifyPurchaseResponse(
    val success: Boolean,
    val message: String,
    @SerializedName("transactionId") val transactionId: String? = null,
    @SerializedName("unlockedAt") val unlockedAt: String? = null,
    @SerializedName("membershipExpiryDate") val membershipExpiryDate: String? = null,
    @SerializedName("reportId") val reportId: String? = null,
    @SerializedName("alreadyVerified") val alreadyVerified: Boolean? = null
)
