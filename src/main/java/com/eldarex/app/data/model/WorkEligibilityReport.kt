/*
 * Groups one eligibility result: overall counts, top routes, per-route verdicts and a spoken
 * script.
 */
package com.eldarex.app.data.model

data class WorkEligibilityReport(
    val catalogVersion: String,
    val generatedAt: String,
    val overall: WorkOverallCounts,
    val topRoutes: List<WorkTopRoute>,
    val byRoute: List<RouteVerdict>,
    val speakScript: String
)
