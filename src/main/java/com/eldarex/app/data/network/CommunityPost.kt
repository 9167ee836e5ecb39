/*
 * Holds one community post's fields as Gson maps them to and from network JSON.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Counters and flags default to zero or false only when built from Kotlin, while Gson-parsed posts
 * lacking them can hold null.
 */
data class CommunityPost(
    val id: String,
    val title: String,
    val content: String,
    @SerializedName("authorName")
    val authorName: String,
    @SerializedName("authorId")
    val authorId: String? = null,
    @SerializedName("createdAt")
    val createdAt: String,
    val status: String,
    @SerializedName("isFromBackend")
    val isFromBackend: Boolean? = true,
    val destination: String? = null,
    val category: String? = null,
    @SerializedName("likeCount")
    val likeCount: Int? = 0,
    @SerializedName("commentCount")
    val commentCount: Int? = 0,
    @SerializedName("isLiked")
    val isLiked: Boolean? = false,
)
