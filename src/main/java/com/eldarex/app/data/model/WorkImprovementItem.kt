package com.eldarex.app.data.model

import java.time.Instant

data class WorkImprovementItem(
    val id: String,
    val dimension: WorkImprovementDimension,
    val title: String,
    val whyItMatters: String,
    val howToImprove: String,
    val impactNote: String,
    val toolLink: String,
    val status: WorkImprovementStatus,
    val source: WorkImprovementSource,
    val createdAt: String,
    val updatedAt: String
) {
    companion object {
        /**
         * Instant.toString gives ISO-8601 UTC ending in Z; fractional seconds appear only when
         * nonzero.
         */
        fun nowISO(): String = Instant.now().toString()
    }
}
