/*
 * Holds the job-match form inputs with preset defaults, plus the request's result, loading, error
 * and quota-exceeded state.
 */
package com.eldarex.app.ui.screens.toolbox

import com.eldarex.app.data.model.WorkJobMatchResult

data class JobMatchUiState(
    val targetCountry: String = "jp",
    val jobType: String = "construction",
    val experience: String = "1-3",
    val language: String = "basic",
    val expectedSalary: String = "",
    val age: String = "26-35",
    val result: WorkJobMatchResult? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isQuotaExceeded: Boolean = false,
) {
    /**
     * A whitespace-only salary such as "  " blocks submission, as does a request still running.
     */
    val canSubmit: Boolean get() = expectedSalary.trim().isNotEmpty() && !isLoading
}
