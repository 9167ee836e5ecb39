/*
 * Serves a route catalog parsed once from a bundled JSON asset. It also persists the work profile
 * and a locked route id as strings through StorageService. The catalog loads lazily, so
 * catalogLoadError stays null until catalog is first read.
 */
package com.eldarex.app.data.repository

import android.content.Context
import com.google.gson.Gson
import com.eldarex.app.data.model.WorkCatalog
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.data.storage.StorageService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RouteCatalogRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val storage: StorageService
) {
    // Falls back to an empty catalog and records the error when the asset can't be read or parsed.
    val catalog: WorkCatalog by lazy {
        try {
            val json = context.assets.open("work-routes.snapshot.json")
                .bufferedReader().use { it.readText() }
            // Gson returns null for empty input, which is why this falls back to an empty catalog.
            gson.fromJson(json, WorkCatalog::class.java) ?: WorkCatalog()
        } catch (e: Exception) {
            // The exception message can be null, so toString guarantees the error text is
            // non-null.
            catalogLoadError = e.message ?: e.toString()
            WorkCatalog()
        }
    }

    var catalogLoadError: String? = null
        private set

    fun loadProfile(): WorkProfileV2? {
        val json = storage.getString(KEY_PROFILE) ?: return null
        // Corrupt or incompatible stored JSON yields null, the same result as a missing key.
        return try { gson.fromJson(json, WorkProfileV2::class.java) } catch (_: Throwable) { null }
    }

    fun saveProfile(profile: WorkProfileV2) {
        storage.setString(KEY_PROFILE, gson.toJson(profile))
    }

    fun getLockedRouteId(): String? = storage.getString(KEY_LOCK)

    fun setLockedRouteId(value: String?) { storage.setString(KEY_LOCK, value) }

    companion object {
        private const val KEY_PROFILE = "work_profile_v2"
        private const val KEY_LOCK = "work_locked_route_id"
    }
}
