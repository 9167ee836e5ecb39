/*
 * Holds the alerts screen's alert list, optional daily tip and loading flag.
 */
package com.eldarex.app.ui.screens.alerts

import com.eldarex.app.data.model.WorkAlertItem

data class AlertsUiState(
  val alerts: List<WorkAlertItem> = emptyList(),
  val dailyTip: String? = null,
  val isLoading: Boolean = false,
)
