/*
 * Result of a code check: a validity flag, a message and optional service details.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class VerifyCodeResponse(
    val valid: Boolean,
    val message: String,
    @SerializedName("serviceType") val serviceType: String? = null,
    @SerializedName("serviceName") val serviceName: String? = null
)
