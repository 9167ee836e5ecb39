/*
 * Fetches the country list from the API as soon as the view model is created and exposes it with a
 * loading flag through a state flow. Calling load again refreshes the list, and both success and
 * failure end with loading cleared.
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
class CountryListViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    private val _uiState = MutableStateFlow(CountryListUiState(isLoading = true))
    val uiState: StateFlow<CountryListUiState> = _uiState.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val resp = api.getWorkCountryList()
                // A null data field becomes an empty list, so the screen always gets a list,
                // possibly empty, and never null.
                _uiState.update { it.copy(countries = resp.data ?: emptyList(), isLoading = false) }
            } catch (e: Exception) {
                Logger.e("CountryList", "load failed", e)
                _uiState.update { it.copy(countries = emptyList(), isLoading = false) }
            }
        }
    }
}
