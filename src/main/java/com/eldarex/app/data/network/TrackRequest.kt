/*
 * Describes one analytics event as a Gson-serialized body: the required fields name the event,
 * visitor, platform, app and device, while the nullable fields carry optional page, screen, user
 * and session context.
 */
package com.eldarex.app.data.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * SerializedName sets the wire keys, which are mostly snake_case while visitorId stays camelCase;
 * sdkVersion is 2.0.0 unless a caller passes another value.
 */
data class TrackRequest(
    val event: String,
    @SerializedName("visitorId") val visitorId: String,
    val platform: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("os_name") val osName: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("sdk_version") val sdkVersion: String = "2.0.0",
    val data: JsonObject? = null,
    val page: String? = null,
    @SerializedName("screen_name") val screenName: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("previous_screen") val previousScreen: String? = null
)
