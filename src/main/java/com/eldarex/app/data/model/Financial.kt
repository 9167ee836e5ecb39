/*
 * Holds one person's financial profile as an immutable value, with most answers kept as strings
 * that default to empty.
 */
package com.eldarex.app.data.model

/**
 * hasDebt, hasHouse, hasInvestments and hasTaxRecord default to null, so an unset answer differs
 * from false; hasProperty and hasCar cannot.
 */
data class Financial(
    val monthlyIncome: String = "",
    val annualIncome: String = "",
    val hasProperty: Boolean = false,
    val hasCar: Boolean = false,
    val savingsRange: String = "",
    val incomeSource: String = "",
    val incomeStability: String = "",
    val savingsHistory: String = "",
    val bankType: String = "",
    val hasDebt: Boolean? = null,
    val debtRange: String = "",
    val debtType: String = "",
    val hasHouse: Boolean? = null,
    val houseCount: String = "",
    val houseValueRange: String = "",
    val carLevel: String = "",
    val hasInvestments: Boolean? = null,
    val investmentType: String = "",
    val hasTaxRecord: Boolean? = null
)
