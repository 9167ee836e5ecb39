/*
 * Wage calculation outcome: gross, tax, net, net in CNY, currency and rate.
 */
package com.eldarex.app.data.model

data class WageCalculateResult(val gross: Int, val tax: Int, val net: Int, val netCNY: Int, val currency: String, val exchangeRate: Double)
