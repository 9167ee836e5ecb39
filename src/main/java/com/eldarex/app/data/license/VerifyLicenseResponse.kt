package com.eldarex.app.data.license

import com.google.gson.annotations.SerializedName

/**
 * 授权码校验接口的响应。
 */
data class VerifyLicenseResponse(

    val ok: Boolean = false,

    /** Gson 把 wire key `code` 映射到 statusCode。 */
    @SerializedName("code") val statusCode: String? = null,

    val reason: String? = null,

    val expiresAt: String? = null,

    val minSupportedVersionCode: Int? = null,
)
