/*
 * Item list and updatedAt string, both nullable and null by default.
 */
package com.eldarex.app.data.model

data class WorkImprovementSyncData(
    val items: List<WorkImprovementItem>? = null,
    val updatedAt: String? = null
)
