/*
 * Device, build and locale details sent with a purchase: the first six strings are required, and
 * the six that follow are optional and default to null when built in Kotlin.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class PurchaseMetadata(
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("buildNumber")
    val buildNumber: String,
    val platform: String,
    @SerializedName("deviceModel")
    val deviceModel: String,
    @SerializedName("osVersion")
    val osVersion: String,
    val locale: String,
    @SerializedName("visaCategory")
    val visaCategory: String? = null,
    @SerializedName("assessmentVersion")
    val assessmentVersion: String? = null,
    @SerializedName("reportId")
    val reportId: String? = null,
    val source: String? = null,
    val environment: String? = null,
    val destination: String? = null
)
