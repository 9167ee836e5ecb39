/*
 * Describes one work-destination country with its currency, CNY exchange rate, tax rate and local
 * living cost; every field has a default.
 */
package com.eldarex.app.data.model

data class WorkCountryV3(
    val id: String = "",
    val name: String = "",
    val nameEn: String = "",
    val countryCode: String = "",
    val overview: String = "",
    val currency: String = "",
    val fxToCNY: Double = 1.0,
    val fxVerifiedAt: String = "",
    val taxRate: Double = 0.0,
    val livingCostMonthlyLocal: WorkLivingCost = WorkLivingCost()
)
