/*
 * Holds one membership plan offer; per-month hint and badge default to null, features to empty.
 */
package com.eldarex.app.data.model

data class MemberPlan(
    val id: String,
    val productId: String,
    val title: String,
    val description: String,
    val priceHint: String,
    val perMonthHint: String? = null,
    val savingsBadge: String? = null,
    val features: List<String> = emptyList()
)
