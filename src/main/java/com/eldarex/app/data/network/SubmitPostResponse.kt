package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Ответ от сервера с подтверждением публикации
 */
data class SubmitPostResponse(
    val success: Boolean,
    val message: String? = null,

    @SerializedName("postId")
    val postId: String? = null
)
