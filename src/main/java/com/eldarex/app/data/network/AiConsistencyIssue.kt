/*
 * One consistency finding: its severity, the issue and a suggested remedy.
 */
package com.eldarex.app.data.network

data class AiConsistencyIssue(val severity: String, val issue: String, val suggestion: String)
