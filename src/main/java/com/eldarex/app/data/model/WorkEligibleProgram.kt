package com.eldarex.app.data.model

/**
 * 工作签证项目
 */
data class WorkEligibleProgram(
    val country: String,
    val countryCode: String? = null,
    val visaType: String,
    val eligibilityLevel: String? = null,
    val suitableIndustries: List<String>? = null,
    val salaryRange: String? = null,
    val requirements: List<String>? = null,
    val processingTime: String? = null,
    val totalCost: String? = null
)
