/*
 * Holds a user's account fields as Gson reads them; only id and phone are required, and the rest
 * may be absent.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class AuthUser(
  val id: String,
  val phone: String,
  val username: String? = null,
  @SerializedName("createdAt") val createdAt: String? = null,
  @SerializedName("lastLoginAt") val lastLoginAt: String? = null,
)
