/*
 * Carries a destination's application steps, official sources and update time, each optional
 * beside the required success flag.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class CountryProcessResponse(
    val success: Boolean,
    val destination: String? = null,
    @SerializedName("applicationSteps")
    val applicationSteps: List<ApplicationStep>? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("officialSources")
    val officialSources: List<OfficialSourceItem>? = null,
)
