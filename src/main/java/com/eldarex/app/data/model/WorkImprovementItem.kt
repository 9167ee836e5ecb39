/*
 * One improvement entry whose dimension, status and origin are enums and whose timestamps are
 * plain strings.
 */
package com.eldarex.app.data.model

import java.time.Instant

data class WorkImprovementItem(
    val id: String,
    val dimension: WorkImprovementDimension,
    val title: String,
    val explanation: String,
    val evidence: String,
    val why: String,
    val actionCode: String,
    val status: WorkImprovementStatus,
    val origin: WorkImprovementSource,
    val createdAt: String,
    val updatedAt: String
) {
    companion object {
        /**
         * Returns the current instant as an ISO-8601 UTC string.
         */
        fun nowISO(): String = Instant.now().toString()
    }
}
