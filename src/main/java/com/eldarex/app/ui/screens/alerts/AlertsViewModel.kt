/*
 * Fetches work alerts and the daily tip concurrently from ApiService on creation and on each
 * load(), then publishes both as one AlertsUiState.
 */
package com.eldarex.app.ui.screens.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AlertsViewModel @Inject constructor(private val api: ApiService) : ViewModel() {
  /**
   * Starts in the loading state, so the screen shows progress before the first fetch from init
   * finishes.
   */
  private val _uiState = MutableStateFlow(AlertsUiState(isLoading = true))
  val uiState: StateFlow<AlertsUiState> = _uiState.asStateFlow()

  init {
    load()
  }

  fun load() {
    viewModelScope.launch {
      _uiState.update { it.copy(isLoading = true) }
      try {
        // coroutineScope makes a failure in either request cancel the other and rethrow here, so
        // the catch below handles both requests.
        coroutineScope {
          val alertsDef = async { api.getWorkAlerts() }
          val tipDef = async { api.getWorkDailyTip() }
          val alertsResp = alertsDef.await()
          val tipResp = tipDef.await()
          _uiState.update {
            it.copy(
              alerts = alertsResp.data ?: emptyList(),
              dailyTip = tipResp.data?.content,
              isLoading = false,
            )
          }
        }
      } catch (e: Exception) {
        Logger.e("Alerts", "load failed", e)
        // On failure only the loading flag is cleared; alerts and tip from an earlier successful
        // load stay as they were.
        _uiState.update { it.copy(isLoading = false) }
      }
    }
  }
}
