package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

// 支付宝订单请求
data class AlipayOrderRequest(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("planId")
    val planId: String? = null,
    val metadata: PurchaseMetadata? = null
)
