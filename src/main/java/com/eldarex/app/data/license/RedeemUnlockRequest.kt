package com.eldarex.app.data.license

/**
 * 兑换解锁码的请求：解锁码与设备指纹（见 [DeviceIdProvider]）。
 */
data class RedeemUnlockRequest(
    val code: String,
    val deviceId: String,
    val androidId: String? = null,
    val deviceModel: String? = null,
)
