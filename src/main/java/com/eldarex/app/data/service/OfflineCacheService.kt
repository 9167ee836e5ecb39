/*
 * Keeps JSON strings as files in the app cache directory, each wrapped in an envelope holding its
 * save time and time-to-live. Stored strings are returned only while unexpired. Keys are hashed
 * with SHA-256 into hex file names, so any string works as a key, but file names cannot be mapped
 * back to keys. get deletes an expired entry it reads, isValid only reports, and clearExpired
 * sweeps every file. TTLs come per call or from prefix defaults registered beforehand, with one
 * day as the fallback.
 */
package com.eldarex.app.data.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfflineCacheService @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson
) {
    private data class CacheEnvelope(
        @SerializedName("savedAtEpochMs")
        val savedAtEpochMs: Long,
        @SerializedName("ttlMs")
        val ttlMs: Long,
        @SerializedName("payload")
        val payload: String
    )

    private val rootDir: File = File(context.cacheDir, CACHE_DIR_NAME).apply { mkdirs() }
    /**
     * mutableMapOf keeps insertion order, and lookup takes the first matching prefix. If "visa_"
     * is registered before "visa_fee_", the key "visa_fee_x" gets the "visa_" TTL.
     */
    private val defaultTtlByPrefix = mutableMapOf<String, Long>()

    fun registerDefaultTtl(keyPrefix: String, ttlMs: Long) {
        // A TTL below 1 ms is raised to 1, and registering the same prefix again overwrites it.
        defaultTtlByPrefix[keyPrefix] = ttlMs.coerceAtLeast(1L)
    }

    fun put(key: String, jsonPayload: String, ttlMs: Long) {
        val safeTtl = ttlMs.coerceAtLeast(1L)
        val envelope = CacheEnvelope(
            savedAtEpochMs = System.currentTimeMillis(),
            ttlMs = safeTtl,
            payload = jsonPayload
        )
        // Overwrites any earlier file for this key, which resets its save time.
        fileFor(key).writeText(gson.toJson(envelope))
    }

    fun putWithDefaults(key: String, jsonPayload: String, ttlMs: Long? = null) {
        // An explicit TTL wins over any prefix default.
        val effectiveTtl = ttlMs ?: resolveDefaultTtl(key)
        put(key, jsonPayload, effectiveTtl)
    }

    fun get(key: String): String? {
        // A missing or unparsable file yields null; an unparsable file is not deleted here.
        val envelope = readEnvelope(key) ?: return null
        if (!isEnvelopeValid(envelope)) {
            removeFile(key)
            return null
        }
        return envelope.payload
    }

    fun isValid(key: String): Boolean {
        val envelope = readEnvelope(key) ?: return false
        return isEnvelopeValid(envelope)
    }

    fun clear(key: String) {
        removeFile(key)
    }

    fun clearAll() {
        rootDir.listFiles()?.forEach { file -> file.delete() }
    }

    fun clearExpired() {
        rootDir.listFiles()?.forEach { file ->
            val parsed = runCatching {
                gson.fromJson(file.readText(), CacheEnvelope::class.java)
            }.getOrNull()
            // Only files that parse and have expired are deleted; unreadable files stay.
            if (parsed != null && !isEnvelopeValid(parsed)) {
                file.delete()
            }
        }
    }

    private fun resolveDefaultTtl(key: String): Long {
        return defaultTtlByPrefix.entries
            .firstOrNull { key.startsWith(it.key) }
            ?.value
            ?: DEFAULT_TTL_MS
    }

    private fun readEnvelope(key: String): CacheEnvelope? {
        val file = fileFor(key)
        if (!file.exists()) return null
        return runCatching { gson.fromJson(file.readText(), CacheEnvelope::class.java) }.getOrNull()
    }

    private fun isEnvelopeValid(env: CacheEnvelope): Boolean {
        // An age equal to the TTL still counts as valid. With savedAt 1000 and ttl 500, the entry
        // is valid through 1500.
        val age = System.currentTimeMillis() - env.savedAtEpochMs
        return age <= env.ttlMs
    }

    private fun removeFile(key: String) {
        fileFor(key).delete()
    }

    private fun fileFor(key: String): File {
        val safe = digestKey(key)
        return File(rootDir, "$safe.json")
    }

    private fun digestKey(key: String): String {
        val md = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
        // The 32 digest bytes become 64 lowercase hex characters.
        return md.joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val CACHE_DIR_NAME = "offline_api_cache"
        /**
         * 86,400,000 ms, one day.
         */
        const val DEFAULT_TTL_MS = 24 * 60 * 60 * 1000L
    }
}
