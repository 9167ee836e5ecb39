/*
 * Holds one route's id, verdict, integer score, payback months and CNY saving.
 */
package com.eldarex.app.data.model

data class WorkTopRoute(
    val routeId: String,
    val verdict: String,
    val score: Int,
    val paybackMonths: List<Int>,
    val savingCNY: Int
)
