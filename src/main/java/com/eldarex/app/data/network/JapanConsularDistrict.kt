/*
 * Holds one consular district read from JSON: the provinces it covers, its processing time and its
 * notes.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only incomeTiers may be absent, and processingDays is kept as text.
 */
data class JapanConsularDistrict(
    val id: String,
    val name: String,
    val consulate: String,
    val provinces: List<String>,
    @SerializedName("processingDays")
    val processingDays: String,
    @SerializedName("specialNotes")
    val specialNotes: List<String>,
    @SerializedName("incomeTiers")
    val incomeTiers: List<JapanIncomeTier>? = null
)
