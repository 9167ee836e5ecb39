/*
 * Request body for creating a visa order, keyed by its SerializedName names.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * payType is "app" unless the caller passes another value, and metadata is null when not supplied.
 */
data class CreateVisaOrderRequest(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("productTitle")
    val productTitle: String,
    @SerializedName("visaType")
    val visaType: String,
    val country: String,
    val amount: Double,
    val phone: String,
    @SerializedName("payType")
    val payType: String = "app",
    val metadata: Map<String, String>? = null,
)
