/*
 * Holds one purchase: product, transaction identifier and purchase time.
 */
package com.eldarex.app.data.service

data class PurchaseHistoryEntry(
    val productId: String,
    val transactionId: String,
    val purchasedAtMs: Long
)
