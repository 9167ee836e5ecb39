/*
 * Describes one application step, with a title, description, icon, time estimate and tips, plus an
 * optional link and its optional label.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class ApplicationStep(
    val id: Int,
    val title: String,
    val description: String,
    val icon: String,
    @SerializedName("estimatedTime") val estimatedTime: String,
    val tips: List<String>,
    val url: String? = null,
    @SerializedName("urlLabel") val urlLabel: String? = null
)
