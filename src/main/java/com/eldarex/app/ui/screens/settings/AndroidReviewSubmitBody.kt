/*
 * Carries one review's author fields, result, text and rating; platform defaults to "android"
 * unless a caller passes another value.
 */
package com.eldarex.app.ui.screens.settings

data class AndroidReviewSubmitBody(
    val userId: String,
    val userName: String,
    val userTag: String,
    val result: String,
    val content: String,
    val rating: Int,
    val platform: String = "android"
)
