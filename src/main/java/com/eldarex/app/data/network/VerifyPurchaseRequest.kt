package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Renaming actualPrice in Kotlin is safe because its JSON key stays actualPriceFromApple. Optional
 * fields left null are omitted from the request body by default Gson.
 */
data class VerifyPurchaseRequest(
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("userId") val userId: String,
    val metadata: PurchaseMetadata? = null,
    @SerializedName("membershipExpiryDate") val membershipExpiryDate: String? = null,

    // Actual price information from the Apple transaction
    @SerializedName("actualPriceFromApple") val actualPrice: Double? = null,
    @SerializedName("actualCurrency") val actualCurrency: String? = null
)
