package com.eldarex.app.data.service

import com.google.gson.annotations.SerializedName

/**
 * A public review from api/reviews, or one of ReviewsService's built-in defaults (createdAt null).
 */
data class UserReview(
    val id: String,
    val interview: String,
    val date: String,
    val content: String,
    val badge: String,
    val rating: Int,
    @SerializedName("createdAt") val createdAt: String? = null
)
