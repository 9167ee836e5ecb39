/*
 * Drives the contract scan screen through one ContractScanUiState held in a StateFlow, which the
 * setters replace by copy. scan() checks the description length and full-version status at once.
 * It then launches a coroutine that asks for AI consent, calls ApiService, tracks events and
 * writes the result or an error message into the state. The stored free scan counter is written
 * only after a successful scan.
 */
package com.eldarex.app.ui.screens.contract

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eldarex.app.data.consent.AIConsentManager
import com.eldarex.app.data.fullversion.FullVersionService
import com.eldarex.app.data.model.ContractScanRequest
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger
import com.eldarex.app.data.service.TrackingService
import com.eldarex.app.data.storage.StorageService

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import retrofit2.HttpException

class ContractScanViewModel @Inject constructor(
    private val api: ApiService,
    private val tracking: TrackingService,
    private val fullVersion: FullVersionService,
    private val storage: StorageService,
    private val aiConsent: AIConsentManager,
) : ViewModel() {

    /**
     * The key names the storage counter that is incremented after each successful scan by a user
     * without the full version.
     */
    companion object {
        const val KEY_FREE_SCAN_COUNT = "zhenggai.free.contract_scan_completed"
        /** 免费版合同扫描总次数 */
        const val FREE_SCAN_LIMIT = 1
    }

    /**
     * The screen sees only the read-only uiState, and every change goes through update, which
     * applies each copy against the latest value.
     */
    private val _uiState = MutableStateFlow(ContractScanUiState())
    val uiState: StateFlow<ContractScanUiState> = _uiState.asStateFlow()

    fun updateDescription(v: String) = _uiState.update { it.copy(description = v) }
    fun updateCountry(v: String) = _uiState.update { it.copy(country = v) }
    fun updateJobType(v: String) = _uiState.update { it.copy(jobType = v) }
    fun dismissError() = _uiState.update { it.copy(errorMessage = null) }
    fun dismissFullVersion() = _uiState.update { it.copy(showFullVersion = false) }

    /** 非完整版用户视为免费合同扫描已用完 */
    fun freeScanUsedUp(): Boolean {
        // Depends only on hasFullVersion and not on the stored counter, so it is true for any user
        // without the full version, even before a first scan.
        return !fullVersion.hasFullVersion.value
    }

    fun trackChecklistLinked() {
        tracking.trackEvent(
            "checklist_item_toggled",
            mapOf("item_id" to "c3", "source" to "contract_scan", "checked" to true),
            "contract_scan"
        )
    }

    fun scan() {
        // The snapshot is taken once, so the request uses the inputs as they were when scan was
        // called, even if they are edited during the consent prompt.
        val state = _uiState.value
        // Under 20 characters the call ends silently: 19 characters does nothing, while 20
        // continues.
        if (state.description.length < 20) return

        // Without the full version the call stops here, with a tracked paywall event and the
        // dialog flag set.
        if (freeScanUsedUp()) {
            fullVersion.trackPaywallOpened("contract_scan_quota")
            _uiState.update { it.copy(showFullVersion = true) }
            return
        }

        viewModelScope.launch {
            // When consent is refused the error is set and isLoading never turns on.
            if (!aiConsent.ensureConsent()) {
                _uiState.update { it.copy(errorMessage = "\u9700\u8981\u540c\u610f AI \u6570\u636e\u6388\u6743\u540e\u624d\u80fd\u4f7f\u7528\u5408\u540c\u626b\u63cf") }
                return@launch
            }
            // Clears the old error and quota flag, while the old result stays until a new one
            // replaces it.
            _uiState.update { it.copy(isLoading = true, errorMessage = null, isQuotaExceeded = false) }
            try {
                val response = api.scanContract(
                    ContractScanRequest(
                        description = state.description,
                        targetCountry = state.country,
                        jobType = state.jobType,
                    )
                )
                // Needs both success and non-null data, and otherwise the generic failure message
                // is shown.
                if (response.success && response.data != null) {
                    val res = response.data!!
                    tracking.trackEvent(
                        "contract_scan_result",
                        mapOf(
                            "risk" to (res.overallRisk ?: "unknown"),
                            "score" to res.score,
                            "issue_count" to res.issues.size,
                            "scam_alert" to res.scamAlert,
                        ),
                        "contract_scan"
                    )
                    // Rechecked after the request, so the counter goes from n to n+1 only if the
                    // full version is absent at this moment.
                    if (!fullVersion.hasFullVersion.value) {
                        val used = storage.getLong(KEY_FREE_SCAN_COUNT, 0)
                        storage.setLong(KEY_FREE_SCAN_COUNT, used + 1)
                    }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            result = res,
                        )
                    }
                } else {
                    _uiState.update { it.copy(isLoading = false, errorMessage = "\u626b\u63cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5") }
                }
            } catch (e: HttpException) {
                Logger.e("ContractScan", "scan failed", e)
                // A 429 also tracks paywall_shown, 401 and 403 get the login message, and other
                // codes get the generic failure message.
                val msg = when (e.code()) {
                    429 -> {
                        tracking.trackEvent(
                            "paywall_shown",
                            mapOf("trigger" to "contract_scan_quota_exceeded"),
                            "contract_scan"
                        )
                        "\u4eca\u65e5 AI \u626b\u63cf\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u5f00\u901a\u4f1a\u5458\u53ef\u89e3\u9501\u66f4\u591a\u6b21\u6570"
                    }
                    401, 403 -> "\u8bf7\u5148\u767b\u5f55\u540e\u518d\u4f7f\u7528 AI \u626b\u63cf"
                    else -> "\u626b\u63cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                }
                // The quota flag turns true on 429 and otherwise keeps its value, which was reset
                // before the request.
                _uiState.update { it.copy(isLoading = false, errorMessage = msg, isQuotaExceeded = e.code() == 429 || it.isQuotaExceeded) }
            } catch (e: Exception) {
                Logger.e("ContractScan", "scan failed", e)
                _uiState.update { it.copy(isLoading = false, errorMessage = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5") }
            }
        }
    }
}
