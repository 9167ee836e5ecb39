package com.eldarex.app.data.storage

import com.eldarex.app.data.model.WorkProfileV2

/**
 * Draft of the work-profile questionnaire.
 * [currentStep] is the step index: current step = currentStep + 1 (within 1..TOTAL_STEPS),
 * completed steps = currentStep (within 0..TOTAL_STEPS).
 */
data class WorkProfileDraft(
    val profile: WorkProfileV2,
    /** Index of the current step, starting at 0 */
    val currentStep: Int,
    val savedAt: Long = System.currentTimeMillis(),
) {
    val completedSteps: Int get() = currentStep.coerceIn(0, TOTAL_STEPS)
    /**
     * Clamped to 1..TOTAL_STEPS. With currentStep = 3, completedSteps is 3 and displayStep stays
     * 3. A negative index shows step 1.
     */
    val displayStep: Int get() = currentStep.coerceIn(0, TOTAL_STEPS - 1) + 1

    companion object {
        const val TOTAL_STEPS = 3
    }
}
