/*
 * Loads the home screen's daily tip, alerts and country list in parallel and publishes them as one
 * HomeUiState through a read-only StateFlow. A load starts on construction and can be rerun by
 * calling load again. Each run sets the loading flag first and clears it whether the requests
 * succeed or fail.
 */
package com.eldarex.app.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    /**
     * The flow starts in the loading state, so the first value collectors see already shows
     * progress.
     */
    private val _uiState = MutableStateFlow(HomeUiState(isLoading = true))
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // coroutineScope runs the three requests concurrently but makes them fail
                // together: if any one throws, the others are cancelled and the exception reaches
                // the catch below, so no partial result is published.
                coroutineScope {
                    val tipDeferred = async { api.getWorkDailyTip() }
                    val alertsDeferred = async { api.getWorkAlerts() }
                    val countriesDeferred = async { api.getWorkCountryList() }

                    val tip = tipDeferred.await().data?.content
                    // A null payload becomes an empty list, so the screen shows no alerts rather
                    // than holding null.
                    val alerts = alertsDeferred.await().data ?: emptyList()
                    val countries = countriesDeferred.await().data ?: emptyList()

                    _uiState.update { it.copy(
                        isLoading = false,
                        dailyTip = tip,
                        alerts = alerts,
                        countries = countries
                    ) }
                }
            } catch (e: Exception) {
                // Only the loading flag is cleared here; the tip, alerts and countries from an
                // earlier successful load stay as they were.
                Logger.e("Home", "load failed", e)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
