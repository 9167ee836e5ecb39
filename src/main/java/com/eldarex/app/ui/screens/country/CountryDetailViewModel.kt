/*
 * Loads one country's details from the API into a state flow for the detail screen. The caller
 * must invoke load with an id, and until then the state already reports loading. Each call
 * launches its own request in the view model scope.
 */
package com.eldarex.app.ui.screens.country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CountryDetailViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    private val _uiState = MutableStateFlow(CountryDetailUiState(isLoading = true))
    val uiState: StateFlow<CountryDetailUiState> = _uiState.asStateFlow()

    fun load(countryId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val resp = api.getWorkCountryDetail(countryId)
                _uiState.update { it.copy(detail = resp.data, isLoading = false) }
            } catch (e: Exception) {
                Logger.e("CountryDetail", "load failed", e)
                // Failure clears any earlier detail, so the screen shows none rather than a stale
                // country.
                _uiState.update { it.copy(detail = null, isLoading = false) }
            }
        }
    }
}
