package com.eldarex.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * Re-invokes the home screen with its captured arguments when its restart scope recomposes.
 * [changed], [changed1] and [changed2] are the Compose change flags, [defaults] the default-argument mask.
 */
class HomeScreenRecomposeLambda(
    val onNavigateToContract: () -> Unit,
    val onNavigateToCompanyVerify: () -> Unit,
    val onNavigateToWageCalculator: () -> Unit,
    val onNavigateToCostSheet: () -> Unit,
    val onNavigateToAlerts: () -> Unit,
    val onNavigateToCountries: () -> Unit,
    val onNavigateToCountryDetail: (String) -> Unit,
    val onNavigateToGuidedAssessment: () -> Unit,
    val onNavigateToInsightDetail: (String) -> Unit,
    val onNavigateToInsightFeed: () -> Unit,
    val onNavigateToImprovementChecklist: () -> Unit,
    val onNavigateToNewSearch: () -> Unit,
    val onNavigateToEmergency: () -> Unit,
    val onNavigateToDepartureChecklist: () -> Unit,
    val onNavigateToToolbox: () -> Unit,
    val onNavigateToWorkWizard: () -> Unit,
    val onNavigateToEligibility: () -> Unit,
    val onNavigateToRouteDetail: (String) -> Unit,
    val onNavigateToPayoff: (String) -> Unit,
    val homeViewModel: HomeViewModel,
    val workFunnelViewModel: WorkFunnelViewModel,
    val workDecisionHomeViewModel: WorkDecisionHomeViewModel,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val defaults: Int
) {

    /**
     * Replays the captured callbacks and view models in their original order; the Compose compiler
     * now supplies the composer and the change and default masks itself.
     */
    @Composable
    operator fun invoke() {
        // The argument order must match HomeScreen's parameter list exactly, since several
        // callbacks share the same function type and a swap would still compile.
        HomeScreen(
            onNavigateToContract, onNavigateToCompanyVerify, onNavigateToWageCalculator, onNavigateToCostSheet,
            onNavigateToAlerts, onNavigateToCountries, onNavigateToCountryDetail, onNavigateToGuidedAssessment,
            onNavigateToInsightDetail, onNavigateToInsightFeed, onNavigateToImprovementChecklist,
            onNavigateToNewSearch, onNavigateToEmergency, onNavigateToDepartureChecklist, onNavigateToToolbox,
            onNavigateToWorkWizard, onNavigateToEligibility, onNavigateToRouteDetail, onNavigateToPayoff,
            homeViewModel, workFunnelViewModel, workDecisionHomeViewModel
        )
    }
}
