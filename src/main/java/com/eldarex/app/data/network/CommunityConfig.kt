/*
 * Holds the community group settings; the SerializedName keys match the property names, so
 * renaming a Kotlin property keeps its JSON key.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class CommunityConfig(
    @SerializedName("groupQrCodeUrl") val groupQrCodeUrl: String,
    @SerializedName("groupName") val groupName: String,
    val description: String,
    @SerializedName("updatedAt") val updatedAt: String,
)
