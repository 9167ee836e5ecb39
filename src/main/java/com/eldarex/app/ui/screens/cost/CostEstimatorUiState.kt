/*
 * Immutable screen state holding the chosen country, agency flag, last estimate and loading flag.
 */
package com.eldarex.app.ui.screens.cost

import com.eldarex.app.data.model.CostEstimateResult

data class CostEstimatorUiState(
    val country: String = "jp",
    val hasAgency: Boolean = true,
    val result: CostEstimateResult? = null,
    val isLoading: Boolean = false
)
