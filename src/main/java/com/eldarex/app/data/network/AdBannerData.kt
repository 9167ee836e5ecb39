/*
 * Describes one ad banner by its id, image URL and target URL.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AdBannerData(
    val id: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("targetUrl")
    val targetUrl: String
)
