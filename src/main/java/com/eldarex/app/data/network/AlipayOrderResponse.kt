package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

// 支付宝订单响应
data class AlipayOrderResponse(
    val success: Boolean,
    val message: String? = null,
    @SerializedName("orderInfo")
    val orderInfo: String? = null,
    @SerializedName("outTradeNo")
    val outTradeNo: String? = null
)
