/*
 * Wraps a consular reply: its districts, source, update time and message.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a reply that lacks some of them still parses.
 */
data class JapanConsularResponse(
    val success: Boolean? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    val source: JapanConsularSource? = null,
    val districts: List<JapanConsularDistrict>? = null,
    val message: String? = null
)
