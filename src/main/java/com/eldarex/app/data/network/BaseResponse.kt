/*
 * Carries a success flag and an optional message for replies that have no other payload.
 */
package com.eldarex.app.data.network

data class BaseResponse(
  val success: Boolean,
  val message: String? = null,
)
