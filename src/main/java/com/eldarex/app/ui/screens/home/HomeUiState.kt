/*
 * Immutable snapshot of the home screen: an optional daily tip, alert and country lists that
 * default to empty, and a loading flag.
 */
package com.eldarex.app.ui.screens.home

import com.eldarex.app.data.model.WorkAlertItem
import com.eldarex.app.data.model.WorkCountryListItem

data class HomeUiState(
    val dailyTip: String? = null,
    val alerts: List<WorkAlertItem> = emptyList(),
    val countries: List<WorkCountryListItem> = emptyList(),
    val isLoading: Boolean = false
)
