/*
 * Models one popup record mapped through Gson, where each @SerializedName repeats its property's
 * own name, so the JSON keys equal the Kotlin names. When it is built in Kotlin, only id, title,
 * body, buttonText and buttonUrl have no default and must be given.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AdPopup(
    val id: String,
    val title: String,
    val body: String,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("buttonText") val buttonText: String,
    @SerializedName("buttonUrl") val buttonUrl: String,
    @SerializedName("delaySeconds") val delaySeconds: Int = 5,
    @SerializedName("frequencyHours") val frequencyHours: Int = 24,
    @SerializedName("showOnFirstLaunch") val showOnFirstLaunch: Boolean = false,
    @SerializedName("startAt") val startAt: String? = null,
    @SerializedName("endAt") val endAt: String? = null,
    @SerializedName("minAppVersion") val minAppVersion: String? = null,
    val platforms: List<String>? = null,
    val audience: String = "all",
    val priority: Int = 0,
    @SerializedName("isActive") val isActive: Boolean = true,
    val impressions: Int? = null,
    val clicks: Int? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    val locale: String? = null
)
