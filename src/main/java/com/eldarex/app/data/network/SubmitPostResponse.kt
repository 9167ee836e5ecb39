package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * The server's confirmation that the post was published.
 */
data class SubmitPostResponse(
    val success: Boolean,
    val message: String? = null,

    @SerializedName("postId")
    val postId: String? = null
)
