/*
 * Wraps a banner reply as a success flag plus an optional banner that defaults to null.
 */
package com.eldarex.app.data.network

data class AdBannerResponse(
    val success: Boolean,
    val banner: AdBannerData? = null
)
