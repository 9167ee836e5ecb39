/*
 * Holds itemised cost ranges together with overall minimum and maximum totals and a currency
 * label.
 */
package com.eldarex.app.data.model

data class CostEstimateResult(
    val items: List<CostItem>,
    val totalMin: Int,
    val totalMax: Int,
    val currency: String
)
