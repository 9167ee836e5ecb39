/*
 * Holds one guide article read from JSON. `destination` is the only optional field, and each entry
 * in `sources` carries an ID, title and URL.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class GuideArticle(
    val id: String,
    val destination: String? = null,
    val title: String,
    val category: String,
    val summary: String,
    @SerializedName("readTimeMinutes") val readTimeMinutes: Int,
    @SerializedName("updatedAt") val updatedAt: String,
    val sources: List<GuideArticleSource>,
    val content: String
)
