/*
 * Bundles one route's assessment for a country: verdict text, score, failed and gap WorkRule
 * lists, an optional block kind, payback months and a monthly CNY saving.
 */
package com.eldarex.app.data.model

data class RouteVerdict(
    val routeId: String,
    val countryId: String,
    val verdict: String,
    val score: Int,
    val failedBlocks: List<WorkRule>,
    val gaps: List<WorkRule>,
    val blockKind: String?,
    val paybackMonths: List<Int>,
    val savingCNYMonthly: Int
)
