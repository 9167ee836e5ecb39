/*
 * Names one cost together with its lower and upper bound as whole numbers.
 */
package com.eldarex.app.data.model

data class CostItem(
    val name: String,
    val rangeMin: Int,
    val rangeMax: Int
)
