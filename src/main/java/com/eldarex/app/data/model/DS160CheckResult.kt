/*
 * Models the outcome of checking a DS-160 form. It groups a scored consistency check with its
 * issues, a scored reasonability check with notes, and a list of predicted interview questions
 * under one case id and one report id.
 */
package com.eldarex.app.data.model

import java.util.UUID

/**
 * DS-160 Check Results
 * Result model for DS-160 form checking
 */

data class DS160CheckResult(
    val caseId: String,
    val reportId: String,
    var consistency: ConsistencyCheck,
    var reasonability: ReasonabilityCheck,
    var interviewPrediction: InterviewPrediction
) {
    data class PredictedQuestion(
        val q: String,
        val aFramework: String,
        val keyPoints: List<String>
    ) {
        /**
         * The question text doubles as the id, so two questions with identical text share one id.
         */
        val id: String get() = q
    }

    data class ConsistencyIssue(
        val id: String,
        val severity: String,
        val field: String,
        val issue: String,
        val fix: String
    ) {
        companion object {
            /**
             * With a null id, field "address" and issue "mismatch" give "address_mismatch_" plus
             * six UUID characters, so repeated calls with the same arguments produce unequal
             * issues.
             */
            fun create(
                id: String? = null,
                severity: String,
                field: String,
                issue: String,
                fix: String
            ): ConsistencyIssue {
                // Without an explicit id, derive one from field and issue plus a short random suffix
                val generatedId = id ?: "${field}_${issue}_${UUID.randomUUID().toString().take(6)}"
                return ConsistencyIssue(
                    id = generatedId,
                    severity = severity,
                    field = field,
                    issue = issue,
                    fix = fix
                )
            }
        }
    }

    data class ConsistencyCheck(
        var score: Int,
        var issues: List<ConsistencyIssue>
    )

    /**
     * The score is a plain Int, and no range is enforced here.
     */
    data class ReasonabilityCheck(
        var score: Int,
        var notes: List<String>
    )

    data class InterviewPrediction(
        var questions: List<PredictedQuestion>
    )
}
