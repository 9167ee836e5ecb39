package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * The JSON key carries a "_eldarex" suffix, so renaming the property is safe but the annotation
 * must stay. Every field is nullable because any key may be absent.
 */
data class GlobalConfigItem(
    @SerializedName("fullVersionCutoff_eldarex") val fullVersionCutoffEldarex: String? = null,
    @SerializedName("consultantWechatId") val consultantWechatId: String? = null,
    @SerializedName("consultantWechatQrCodeUrl") val consultantWechatQrCodeUrl: String? = null,
    @SerializedName("wechatId") val wechatId: String? = null,
    @SerializedName("wechatQrCodeUrl") val wechatQrCodeUrl: String? = null,
    @SerializedName("minAndroidVersion") val minAndroidVersion: String? = null,
    @SerializedName("forceUpdateAndroid") val forceUpdateAndroid: Boolean? = null,
    @SerializedName("unlockInfoUrl") val unlockInfoUrl: String? = null
)
