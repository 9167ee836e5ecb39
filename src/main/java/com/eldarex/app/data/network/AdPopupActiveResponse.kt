/*
 * Wraps the active-popup reply as a success flag plus an optional popup that defaults to null.
 */
package com.eldarex.app.data.network

data class AdPopupActiveResponse(
    val success: Boolean,
    val data: AdPopup? = null
)
