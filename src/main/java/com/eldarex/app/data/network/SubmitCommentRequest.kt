/*
 * Gson request body for posting a comment: text, author name and an optional author id.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class SubmitCommentRequest(
    val content: String,

    @SerializedName("authorName")
    val authorName: String,

    @SerializedName("authorId")
    val authorId: String? = null

        )
