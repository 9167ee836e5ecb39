/*
 * Asks for a cost estimate for a country, saying whether an agency is used.
 */
package com.eldarex.app.data.model

data class CostEstimateRequest(
    val country: String,
    val jobType: String = "factory",
    val hasAgency: Boolean
)
