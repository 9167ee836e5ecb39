/*
 * Describes one job recommendation, with every field optional and defaulting to null.
 */
package com.eldarex.app.data.model

data class WorkJobRecommendation(
    val country: String? = null,
    val countryName: String? = null,
    val jobType: String? = null,
    val matchScore: Int? = null,
    val visaType: String? = null,
    val salaryRange: String? = null,
    val requirements: String? = null,
    val tips: String? = null
)
