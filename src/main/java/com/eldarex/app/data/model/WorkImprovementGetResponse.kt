/*
 * Pairs a success flag, false by default, with optional sync data.
 */
package com.eldarex.app.data.model

data class WorkImprovementGetResponse(
    val success: Boolean = false,
    val data: WorkImprovementSyncData? = null
)
