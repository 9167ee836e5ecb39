/*
 * Pairs a success flag with an optional Announcement, which may be null.
 */
package com.eldarex.app.data.network

data class AnnouncementResponse(
    val success: Boolean,
    val data: Announcement? = null
)
