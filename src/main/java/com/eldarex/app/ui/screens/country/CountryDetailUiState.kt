/*
 * Detail screen state: the loaded country detail, or null, plus a loading flag.
 */
package com.eldarex.app.ui.screens.country

import com.eldarex.app.data.model.WorkCountryDetail

data class CountryDetailUiState(
    val detail: WorkCountryDetail? = null,
    val isLoading: Boolean = false
)
