/*
 * Request body sending a user's verification code, with optional mode, destination and code type.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class VerifyCodeRequest(
    val code: String,
    @SerializedName("userId") val userId: String,
    val mode: String? = null,
    val destination: String? = null,
    @SerializedName("codeType") val codeType: String? = null
)
