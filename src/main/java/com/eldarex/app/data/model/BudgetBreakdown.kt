/*
 * Splits a budget into six text amounts held in var fields, so callers can change them in place.
 */
package com.eldarex.app.data.model

data class BudgetBreakdown(
    var flights: String = "",
    var accommodation: String = "",
    var meals: String = "",
    var transportation: String = "",
    var activities: String = "",
    var other: String = ""
)
