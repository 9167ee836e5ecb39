package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

// 公告相关响应
data class Announcement(
    val id: String,
    val title: String,
    val content: String,
    val type: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
