/*
 * Immutable snapshot of the wage form, starting at country "jp" with no input, result or error.
 */
package com.eldarex.app.ui.screens.wage

import com.eldarex.app.data.model.WageCalculateResult

data class WageCalculatorUiState(
    val country: String = "jp",
    val salaryText: String = "",
    val result: WageCalculateResult? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
