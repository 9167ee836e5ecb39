/*
 * Pairs an action string with an id for a banner tracking request.
 */
package com.eldarex.app.data.network

data class AdBannerTrackRequest(
    val action: String,
    val id: String
)
