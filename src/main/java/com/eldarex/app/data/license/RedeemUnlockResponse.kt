package com.eldarex.app.data.license

import com.google.gson.annotations.SerializedName

/**
 * 兑换解锁码的响应；成功时带回许可令牌。
 */
data class RedeemUnlockResponse(

    val ok: Boolean = false,

    val token: String? = null,

    /** Gson 把 wire key `code` 映射到 statusCode。 */
    @SerializedName("code") val statusCode: String? = null,

    val message: String? = null,
)
