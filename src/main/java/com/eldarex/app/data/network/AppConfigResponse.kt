/*
 * Bundles one config reply, with a nullable global config and with announcements and banners
 * defaulting to empty lists.
 */
package com.eldarex.app.data.network

data class AppConfigResponse(
    val success: Boolean,
    val globalConfig: GlobalConfigItem? = null,
    val announcements: List<Announcement> = emptyList(),
    val adBanners: List<AdBannerData> = emptyList()
)
