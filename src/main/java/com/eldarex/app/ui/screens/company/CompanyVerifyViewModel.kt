/*
 * Holds the company verification form in one StateFlow and runs the lookup request. The setters
 * replace single fields, and verify() reads them, sets isLoading, calls the API on viewModelScope,
 * then stores either the result or an error message with isLoading cleared.
 */
package com.eldarex.app.ui.screens.company

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eldarex.app.data.model.CompanyVerifyRequest
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.HttpException

class CompanyVerifyViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads it through uiState.
     */
    private val _uiState = MutableStateFlow(CompanyVerifyUiState())
    val uiState: StateFlow<CompanyVerifyUiState> = _uiState.asStateFlow()

    fun setCompanyName(v: String) {
        _uiState.update { it.copy(companyName = v) }
    }

    fun setCountry(v: String) {
        _uiState.update { it.copy(country = v) }
    }

    fun verify() {
        // A name such as "  " trims to empty and returns with the state unchanged, so no spinner
        // or error appears.
        val name = _uiState.value.companyName.trim()
        if (name.isEmpty()) return

        viewModelScope.launch {
            // Clears the previous error; an earlier result stays until a new one replaces it.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                val response = api.verifyWorkCompany(
                    CompanyVerifyRequest(
                        companyName = name,
                        country = _uiState.value.country,
                    )
                )
                // A response with no data counts as a failure.
                if (response.data != null) {
                    _uiState.update { it.copy(result = response.data, isLoading = false) }
                } else {
                    _uiState.update { it.copy(errorMessage = "验证失败", isLoading = false) }
                }
            } catch (e: HttpException) {
                // Caught before the general Exception handler, which would also match it; 401 and
                // 403 get their own message.
                Logger.e("CompanyVerify", "failed", e)
                _uiState.update {
                    it.copy(
                        errorMessage = when (e.code()) {
                            401, 403 -> "验证失败，请登录后重试"
                            else -> "验证失败，请稍后重试"
                        },
                        isLoading = false,
                    )
                }
            } catch (e: Exception) {
                // Any other exception also clears isLoading, so the screen never stays stuck
                // loading.
                Logger.e("CompanyVerify", "failed", e)
                _uiState.update {
                    it.copy(errorMessage = "验证失败，请检查网络后重试", isLoading = false)
                }
            }
        }
    }
}
