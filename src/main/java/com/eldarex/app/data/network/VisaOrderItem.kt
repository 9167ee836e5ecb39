/*
 * Holds one visa order as decoded by Gson, with optional fields nullable. It derives a paid flag
 * and a display label from the raw status string.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class VisaOrderItem(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("userId") val userId: String? = null,
    val phone: String? = null,
    @SerializedName("productId") val productId: String,
    @SerializedName("productTitle") val productTitle: String,
    @SerializedName("visaType") val visaType: String? = null,
    val country: String? = null,
    val amount: Double,
    val status: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("paidAt") val paidAt: String? = null
) {
    /**
     * This is an exact, case-sensitive match, so "PAID" counts as unpaid.
     */
    val isPaid: Boolean get() = status == "paid"
    /**
     * Maps the four known status codes to Chinese labels, and any other code is shown unchanged.
     */
    val statusDisplayName: String
        get() = when (status) {
            "pending" -> "待支付"
            "paid" -> "已支付"
            "failed" -> "支付失败"
            "refunded" -> "已退款"
            else -> status
        }
}
