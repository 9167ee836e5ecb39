/*
 * Describes one flagged contract clause, with its risk level, reason and suggested change.
 */
package com.eldarex.app.data.model

data class ContractScanIssue(
    val clause: String,
    val risk: String,
    val reason: String,
    val suggestion: String
)
