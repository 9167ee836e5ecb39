/*
 * Describes a cost entry: item text, a range of Doubles, a payer and an optional note.
 */
package com.eldarex.app.data.model

data class WorkCostItem(
    val item: String = "",
    val range: List<Double> = emptyList(),
    val payer: String = "",
    val note: String? = null
)
