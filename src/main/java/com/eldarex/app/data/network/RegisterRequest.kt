/*
 * Sign-up body with a required phone and password and an optional username.
 */
package com.eldarex.app.data.network

data class RegisterRequest(
    val phone: String,
    val password: String,
    val username: String? = null
)
