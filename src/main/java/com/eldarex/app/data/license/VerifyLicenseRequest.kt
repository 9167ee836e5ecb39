package com.eldarex.app.data.license

/**
 * 校验已存许可令牌的请求。
 */
data class VerifyLicenseRequest(
    val token: String,
    val deviceId: String,
    val androidId: String? = null,
    val deviceModel: String? = null,
)
