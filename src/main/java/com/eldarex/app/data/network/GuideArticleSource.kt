/*
 * Holds one source of a guide article: its ID, title and URL.
 */
package com.eldarex.app.data.network

data class GuideArticleSource(
    val id: String,
    val title: String,
    val url: String
)
