/*
 * Loads remote app configuration: the global config, the latest announcement and an ad banner. The
 * result is kept in a memory snapshot and as Gson JSON in StorageService. Reads try memory first,
 * then stored JSON, so values from an earlier run are available before any fetch. Only the global
 * config request is required; failed announcement or banner calls just produce empty lists.
 */
package com.eldarex.app.data.service

import com.google.gson.Gson
import com.eldarex.app.data.network.AdBannerData
import com.eldarex.app.data.network.Announcement
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.AppConfigResponse
import com.eldarex.app.data.network.GlobalConfigItem
import com.eldarex.app.data.storage.StorageService

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val gson: Gson
) {
    private companion object {
        const val KEY_CACHED_GLOBAL_JSON = "visa_cached_global_config"
        const val KEY_CACHED_BANNERS_JSON = "visa_cached_ad_banners"
        const val KEY_CACHED_ANNOUNCEMENTS_JSON = "visa_cached_announcements"
    }

    /**
     * Holds one fetch's results and is replaced whole, so readers never see a mix of two fetches.
     */
    private data class CachedConfig(
        val global: GlobalConfigItem?,
        val announcements: List<Announcement>,
        val banners: List<AdBannerData>
    )

    @Volatile
    private var memoryCache: CachedConfig? = null

    /** Returns null if the global config request (or caching) fails. */
    suspend fun fetchAppConfig(): AppConfigResponse? = runCatching {
        // An exception here fails the whole fetch to null and leaves both caches unchanged.
        val global = api.getGlobalConfig()
        val announcementApi = runCatching { api.getLatestAnnouncement() }.getOrNull()
        val bannerApi = runCatching { api.getAdBanner() }.getOrNull()

        // A response with success false still produces a payload and is cached, with a null global
        // config.
        val configItem = if (global.success) global.config else null
        // Inactive announcements are dropped. At most one announcement and one banner are kept,
        // each wrapped in a list.
        val announcements = announcementApi
            ?.takeIf { it.success }
            ?.data
            ?.takeIf { it.isActive }
            ?.let { listOf(it) }
            .orEmpty()

        val banners = bannerApi
            ?.takeIf { it.success }
            ?.banner
            ?.let { listOf(it) }
            .orEmpty()

        val payload = AppConfigResponse(
            success = global.success,
            globalConfig = configItem,
            announcements = announcements,
            adBanners = banners
        )
        // Disk is written before memory: if persisting throws, the result is null and memory keeps
        // the previous snapshot.
        persistCache(configItem, announcements, banners)
        memoryCache = CachedConfig(configItem, announcements, banners)
        payload
    }.getOrNull()

    fun fetchGlobalConfig(): GlobalConfigItem? {
        // A null global in memory falls through to stored JSON. persistCache only overwrites that
        // JSON for a non-null config, so the last good config survives a failed fetch.
        memoryCache?.global?.let { return it }
        val json = storage.getString(KEY_CACHED_GLOBAL_JSON) ?: return null
        return runCatching { gson.fromJson(json, GlobalConfigItem::class.java) }.getOrNull()
    }

    /**
     * Forces an update only when the flag is exactly true, a minimum is set and the current
     * version is lower, e.g. 1.2.0 against 1.3 gives -1, so true.
     */
    fun shouldForceUpdate(currentVersion: String): Boolean {
        val config = fetchGlobalConfig() ?: return false
        val min = config.minAndroidVersion ?: return false
        if (config.forceUpdateAndroid != true) return false
        return AuthService.compareVersions(currentVersion, min) < 0
    }

    fun getAnnouncements(): List<Announcement> {
        // An empty list in memory is returned as is; stored JSON is read only before the first
        // successful fetch of this run.
        memoryCache?.announcements?.let { return it }
        val json = storage.getString(KEY_CACHED_ANNOUNCEMENTS_JSON) ?: return emptyList()
        return runCatching {
            // Corrupt or non-array JSON gives an empty list instead of an error.
            gson.fromJson(json, Array<Announcement>::class.java)?.toList() ?: emptyList()
        }.getOrDefault(emptyList())
    }

    fun getAdBanners(): List<AdBannerData> {
        memoryCache?.banners?.let { return it }
        val json = storage.getString(KEY_CACHED_BANNERS_JSON) ?: return emptyList()
        return runCatching {
            gson.fromJson(json, Array<AdBannerData>::class.java)?.toList() ?: emptyList()
        }.getOrDefault(emptyList())
    }

    private fun persistCache(
        global: GlobalConfigItem?,
        announcements: List<Announcement>,
        banners: List<AdBannerData>
    ) {
        if (global != null) {
            storage.setString(KEY_CACHED_GLOBAL_JSON, gson.toJson(global))
        }
        // Lists are written even when empty, so old announcements and banners are replaced.
        storage.setString(KEY_CACHED_ANNOUNCEMENTS_JSON, gson.toJson(announcements))
        storage.setString(KEY_CACHED_BANNERS_JSON, gson.toJson(banners))
    }
}
