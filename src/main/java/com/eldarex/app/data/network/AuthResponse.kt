/*
 * Carries the register or login reply, where user, token and expiry are nullable so a failed reply
 * can omit them.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    val success: Boolean,
    val message: String,
    val user: AuthUser? = null,
    val token: String? = null,
    @SerializedName("expiresAt") val expiresAt: String? = null
)
