/*
 * Country choice for the wage screen: its code, display name and currency.
 */
package com.eldarex.app.ui.screens.wage

internal data class CountryOption(
    val code: String,
    val name: String,
    val currency: String,
)
