/*
 * Gives an assessment draft a fresh report id and creation time.
 */
package com.eldarex.app.data.model

/**
 * Returns a copy with an id like pro_<millis>_a1b2c3; those millis may differ slightly from
 * createdAtMs.
 */
fun ProAssessmentData.withGeneratedReportId(): ProAssessmentData {
    // Six picks from 36 characters give about 2.2 billion suffixes, separating ids made in the
    // same millisecond.
    val randomSuffix = (1..6).map { "abcdefghijklmnopqrstuvwxyz0123456789".random() }.joinToString("")
    return copy(
        reportId = "pro_${System.currentTimeMillis()}_$randomSuffix",
        createdAtMs = System.currentTimeMillis()
    )
}
