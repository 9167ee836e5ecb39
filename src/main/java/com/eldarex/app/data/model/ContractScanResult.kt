/*
 * Bundles a contract scan's overall risk, score, issues and scam-keyword findings; no field here
 * is nullable.
 */
package com.eldarex.app.data.model

data class ContractScanResult(
    val overallRisk: String,
    val score: Int,
    val issues: List<ContractScanIssue>,
    val scamAlert: Boolean,
    val scamWarning: String,
    val matchedKeywords: List<String>
)
