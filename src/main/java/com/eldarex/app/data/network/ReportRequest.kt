/*
 * A report about a target, serialized with Gson, in which only detail and reporterId are optional
 * and default to null.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class ReportRequest(
    @SerializedName("targetId")
    val targetId: String,

    @SerializedName("targetType")
    val targetType: String,

    val reason: String,

    val detail: String? = null,

    @SerializedName("reporterId")
    val reporterId: String? = null
)
