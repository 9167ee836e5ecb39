/*
 * Pairs a success flag with a CommunityConfig that may be null.
 */
package com.eldarex.app.data.network

data class CommunityConfigResponse(
    val success: Boolean,
    val data: CommunityConfig? = null,
)
