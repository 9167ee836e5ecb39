/*
 * Gson-parsed reply to a comment submission: a success flag, optional message and new comment id.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class SubmitCommentResponse(
    val success: Boolean,
    val message: String? = null,

    @SerializedName("commentId")
    val commentId: String? = null
        )
