/*
 * Carries PayoffCalculator's CNY upfront and saving ranges, payback months and the hard-to-payback
 * flag.
 */
package com.eldarex.app.domain

data class PayoffResult(
    val upfrontMin: Int,
    val upfrontMax: Int,
    val savingMin: Int,
    val savingMax: Int,
    val paybackMin: Int,
    val paybackMax: Int,
    val hardToPayback: Boolean,
)
