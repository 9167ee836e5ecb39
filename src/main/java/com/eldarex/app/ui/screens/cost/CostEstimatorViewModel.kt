/*
 * Drives the cost estimator screen. The setters copy new inputs into one state flow, and
 * estimate() sends those inputs to the API and writes the returned result back. Every change goes
 * through update on the private mutable flow, while the screen reads only the read-only view.
 */
package com.eldarex.app.ui.screens.cost

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.model.CostEstimateRequest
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
class CostEstimatorViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    private val _uiState = MutableStateFlow(CostEstimatorUiState())
    val uiState: StateFlow<CostEstimatorUiState> = _uiState.asStateFlow()

    fun setCountry(v: String) = _uiState.update { it.copy(country = v) }
    fun setHasAgency(v: Boolean) = _uiState.update { it.copy(hasAgency = v) }

    fun estimate() {
        // Inputs are read before launching, so the request uses the values present at the call
        // even if the setters change them while it runs.
        val state = _uiState.value
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val resp = api.estimateWorkCost(
                    CostEstimateRequest(country = state.country, hasAgency = state.hasAgency)
                )
                _uiState.update { it.copy(result = resp.data, isLoading = false) }
            } catch (e: Exception) {
                Logger.e("CostEstimator", "failed", e)
                // On failure the previous result stays on screen and only the loading flag is
                // cleared.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
