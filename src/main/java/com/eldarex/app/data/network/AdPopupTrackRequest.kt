/*
 * Pairs an action string with a popup id for a tracking request.
 */
package com.eldarex.app.data.network

data class AdPopupTrackRequest(
    val action: String,
    val id: String
)
