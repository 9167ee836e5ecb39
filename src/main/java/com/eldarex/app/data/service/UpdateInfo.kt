package com.eldarex.app.data.service

/**
 * 服务端发布的最新 Android 版本（GET api/config/version）。
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val releaseNotes: String = "",
    /** APK 直链；为空时只能走浏览器下载页。 */
    val downloadUrl: String = "",
    /** 强制更新时弹窗不提供「稍后」。 */
    val forceUpdate: Boolean = false,
)
