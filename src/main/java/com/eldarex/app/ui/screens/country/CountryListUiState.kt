/*
 * List screen state: the loaded countries, empty by default, plus a loading flag.
 */
package com.eldarex.app.ui.screens.country

import com.eldarex.app.data.model.WorkCountryListItem

data class CountryListUiState(
    val countries: List<WorkCountryListItem> = emptyList(),
    val isLoading: Boolean = false
)
