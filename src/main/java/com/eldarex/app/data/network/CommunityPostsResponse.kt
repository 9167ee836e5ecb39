/*
 * Carries a success flag and an optional list of community posts.
 */
package com.eldarex.app.data.network

data class CommunityPostsResponse(
    val success: Boolean,
    val posts: List<CommunityPost>? = null,
)
