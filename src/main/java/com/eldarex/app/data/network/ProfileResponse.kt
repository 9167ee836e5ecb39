/*
 * Profile reply with a success flag and an optional message and user.
 */
package com.eldarex.app.data.network

data class ProfileResponse(
    val success: Boolean,
    val message: String? = null,
    val user: AuthUser? = null
)
