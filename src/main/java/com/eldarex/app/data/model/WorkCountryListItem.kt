package com.eldarex.app.data.model

/** Lightweight item for country list display. */
data class WorkCountryListItem(
    val id: String,
    val name: String,
    val nameEn: String,
    val flagEmoji: String,
    val overview: String
)
