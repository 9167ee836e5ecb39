/*
 * Holds the wage form in one StateFlow. The setters copy input into it. calculate checks the
 * salary text, calls the API on viewModelScope and writes back either the result or an error
 * message.
 */
package com.eldarex.app.ui.screens.wage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eldarex.app.data.model.WageCalculateRequest
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WageCalculatorViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {
    private val _uiState = MutableStateFlow(WageCalculatorUiState())
    val uiState: StateFlow<WageCalculatorUiState> = _uiState.asStateFlow()

    fun setCountry(v: String) = _uiState.update { it.copy(country = v) }
    fun setSalaryText(v: String) = _uiState.update { it.copy(salaryText = v) }

    /**
     * Any country code not listed gives a rate of 0.0.
     */
    fun insuranceRate(country: String): Double = when (country) {
        "jp" -> 0.15
        "kr" -> 0.09
        "au" -> 0.11
        "sg" -> 0.20
        else -> 0.0
    }

    fun calculate() {
        // The snapshot is taken before launch, so the request uses the country and salary as they
        // were at the moment of the call.
        val state = _uiState.value
        // The trimmed text must parse as a positive Int. For example, " 3000 " passes, while
        // "3000.5" or "0" sets the error and sends no request.
        val gross = state.salaryText.trim().toIntOrNull()
        if (gross == null || gross <= 0) {
            _uiState.update { it.copy(errorMessage = "请输入有效的月薪金额") }
            return
        }
        viewModelScope.launch {
            // Clears the earlier error when a request starts; the old result stays until it is
            // replaced.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                val resp = api.calculateWorkWage(WageCalculateRequest(state.country, gross))
                _uiState.update { it.copy(isLoading = false, result = resp.data) }
            } catch (e: Exception) {
                Logger.e("WageCalculator", "failed", e)
                _uiState.update { it.copy(isLoading = false, errorMessage = "计算失败，请稍后重试") }
            }
        }
    }
}
