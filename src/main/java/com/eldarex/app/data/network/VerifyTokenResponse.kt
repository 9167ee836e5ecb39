/*
 * Token check reply: a success flag, a validity flag and an optional user.
 */
package com.eldarex.app.data.network

data class VerifyTokenResponse(
    val success: Boolean,
    val valid: Boolean,
    val user: AuthUser? = null
)
