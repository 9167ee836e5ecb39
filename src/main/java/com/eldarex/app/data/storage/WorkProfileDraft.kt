package com.eldarex.app.data.storage

import com.eldarex.app.data.model.WorkProfileV2

/**
 * Черновик анкеты занятости.
 * [currentStep] — индекс шага: текущий шаг = currentStep + 1 (в пределах 1..TOTAL_STEPS),
 * завершено шагов = currentStep (в пределах 0..TOTAL_STEPS).
 */
data class WorkProfileDraft(
    val profile: WorkProfileV2,
    /** Индекс текущего шага, начиная с 0 */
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
