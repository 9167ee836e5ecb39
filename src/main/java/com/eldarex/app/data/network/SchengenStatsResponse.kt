/*
 * A statistics response in which every field except success may be null, so callers must handle
 * each one being absent.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class SchengenStatsResponse(
    val success: Boolean,
    val year: Int? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    val source: SchengenSource? = null,
    val items: List<SchengenTotalsItem>? = null
)
