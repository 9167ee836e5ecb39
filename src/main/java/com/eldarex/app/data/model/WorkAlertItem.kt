/*
 * Holds one alert; no field has a default, so every value must be supplied.
 */
package com.eldarex.app.data.model

data class WorkAlertItem(
    val id: String,
    val title: String,
    val summary: String,
    val severity: String,
    val publishedAt: String
)
