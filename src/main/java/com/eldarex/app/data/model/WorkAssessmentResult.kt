/*
 * Holds an assessment outcome: an integer overall score plus lists of programs, warnings, plan
 * items and strings, all empty by default.
 */
package com.eldarex.app.data.model

data class WorkAssessmentResult(
    val overallScore: Int = 0,
    val eligiblePrograms: List<WorkEligibleProgram> = emptyList(),
    val riskWarnings: List<WorkRiskWarning> = emptyList(),
    val actionPlan: List<WorkActionPlanItem> = emptyList(),
    val scamIndicators: List<String> = emptyList(),
    val legitimateChannels: List<String> = emptyList()
)
