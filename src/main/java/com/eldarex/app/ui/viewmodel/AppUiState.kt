package com.eldarex.app.ui.viewmodel

import com.eldarex.app.data.model.AssessmentRecord
import com.eldarex.app.data.model.VisaDestination
import com.eldarex.app.data.network.GlobalConfigItem

/**
 * App-wide UI state.
 */
data class AppUiState(
    val visitorId: String = "",
    val hasSeenOnboarding: Boolean = false,
    val hasCompletedGuidedAssessment: Boolean = false,
    val isLoggedIn: Boolean = false,
    val globalConfig: GlobalConfigItem? = null,
    val isMember: Boolean = false,
    val assessmentHistory: List<AssessmentRecord> = emptyList(),
    val selectedDestination: VisaDestination = VisaDestination.USA
)
