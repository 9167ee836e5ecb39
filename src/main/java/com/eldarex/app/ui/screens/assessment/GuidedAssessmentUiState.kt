/*
 * Immutable snapshot of the six-step guided work assessment, with one group of fields per step
 * plus the submission phase, the result and an error message; canProceed decides whether the
 * current step allows moving forward.
 */
package com.eldarex.app.ui.screens.assessment

import com.eldarex.app.data.model.WorkAssessmentResult

data class GuidedAssessmentUiState(
    val currentStep: Int = 0,

    // 步骤1
    val selectedRegions: Set<String> = emptySet(),

    // 步骤2
    val selectedIndustry: String? = null,

    // 步骤3
    val selectedExperience: String? = null,

    // 步骤4
    val selectedEducation: String? = null,

    // 步骤5
    val enabledLanguages: Set<String> = emptySet(),
    val languageLevels: Map<String, String> = emptyMap(),

    // 步骤6
    val quizAnswers: Map<Int, Boolean> = emptyMap(),

    // 评估流程
    val phase: AssessmentPhase = AssessmentPhase.Questions,
    val result: WorkAssessmentResult? = null,

    // 错误信息
    val errorMessage: String? = null
) {
    val totalSteps: Int = 6

    val canProceed: Boolean get() = when (currentStep) {
        0 -> selectedRegions.isNotEmpty()
        1 -> selectedIndustry != null
        2 -> selectedExperience != null
        3 -> selectedEducation != null
        4 -> true // 语言非必填
        // This counts distinct answered question ids, so answering the same question again never
        // raises the count; all three questions must be answered, whether right or wrong.
        5 -> quizAnswers.size == RISK_QUIZ_QUESTIONS.size // 必须完成全部题目
        else -> false
    }
}
