package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Renaming amount in Kotlin is safe because its JSON key stays actualPriceFromApple. Optional
 * fields left null are omitted from the request body by default Gson.
 */
data class VerifyPurchaseRequest(
    @SerializedName("transactionId") val receipt: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("userId") val userId: String,
    val metadata: PurchaseMetadata? = null,
    @SerializedName("membershipExpiryDate") val membershipExpiryDate: String? = null,
    val attempt: Int? = null,

    // Actual price information from the Apple transaction
    @SerializedName("actualPriceFromApple") val amount: Double? = null,
    @SerializedName("actualCurrency") val currency: String? = null
)
