/*
 * Immutable snapshot of the company verification screen; the defaults give an empty name, country
 * "jp", no result and no loading.
 */
package com.eldarex.app.ui.screens.company

import com.eldarex.app.data.model.CompanyVerifyResult

data class CompanyVerifyUiState(
    val companyName: String = "",
    val country: String = "jp",
    val result: CompanyVerifyResult? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
