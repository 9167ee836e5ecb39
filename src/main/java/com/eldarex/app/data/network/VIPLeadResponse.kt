/*
 * Carries the lead submission result; leadId and message may come back null.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class VIPLeadResponse(
    val success: Boolean,
    @SerializedName("leadId") val leadId: String? = null,
    val message: String? = null
)
