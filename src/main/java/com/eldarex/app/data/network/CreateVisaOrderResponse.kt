/*
 * Holds the JSON reply to a visa-order creation request. Only `success` is required; the order
 * IDs, payment URL, order info and message default to null when absent.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class CreateVisaOrderResponse(
    val success: Boolean,
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("outTradeNo") val outTradeNo: String? = null,
    @SerializedName("payUrl") val payUrl: String? = null,
    @SerializedName("orderInfo") val orderInfo: String? = null,
    val message: String? = null
)
