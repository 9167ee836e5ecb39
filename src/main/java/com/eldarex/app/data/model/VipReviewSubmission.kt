/*
 * Review submission record tied to a case by caseId, with editable report, interview, concerns,
 * notes and status.
 */
package com.eldarex.app.data.model

data class VipReviewSubmission(
    val id: String,
    val caseId: String,
    var reportId: String? = null,
    var interviewDate: String? = null,
    var concerns: List<String>,
    var additionalNotes: String,
    val submittedAt: String,
    var status: String
)
