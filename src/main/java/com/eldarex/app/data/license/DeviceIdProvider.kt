/*
 * Supplies device identifiers: a random UUID created once and kept in StorageService, the system
 * ANDROID_ID, and a manufacturer-plus-model string.
 */
package com.eldarex.app.data.license

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.eldarex.app.data.storage.StorageService

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 设备指纹提供者。
 *
 * deviceId 为首次生成后持久化的 UUID；另提供 ANDROID_ID 与
 * `Build.MANUFACTURER + " " + Build.MODEL` 拼接的设备型号。
 */
@Singleton
class DeviceIdProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storage: StorageService,
) {
    /**
     * 持久化 UUID（首次生成后由 StorageService 持久化）。
     */
    fun getDeviceId(): String {
        // A stored blank value counts as missing and is replaced by a new UUID.
        storage.getString(KEY_DEVICE_ID)?.takeIf { it.isNotBlank() }?.let { return it }
        val fresh = UUID.randomUUID().toString()
        // Saved before returning, so later calls reuse this ID.
        storage.setString(KEY_DEVICE_ID, fresh)
        return fresh
    }

    /** ANDROID_ID，读取失败时为 null。 */
    val androidId: String? get() = runCatching {
        // runCatching turns a lookup exception into null.
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull()

    /** "Samsung SM-S9280" / "Pixel 8 Pro" 这类短指纹。 */
    val deviceModel: String get() = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

    companion object {
        /** 设备 ID 的存储 key。 */
        const val KEY_DEVICE_ID = "license_device_id"
    }
}
