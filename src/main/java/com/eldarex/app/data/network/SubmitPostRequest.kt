package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Request to publish a post.
 */
data class SubmitPostRequest(
    val title: String,
    val content: String,

    @SerializedName("authorName")
    val authorName: String,

    @SerializedName("authorId")
    val authorId: String? = null,

    val destination: String? = null,

    val category: String? = null

)
