/*
 * Holds the unlock screen's state and redeems an eight-character code. Config from a cached global
 * config is applied at once, then replaced by a fetched app config when one is present. A pending
 * auto code from the shared license state holder is cleared, entered and submitted as soon as it
 * appears. Submitting first checks the code length and any request already running, then sets
 * either unlocked or the failure message.
 */
package com.eldarex.app.ui.license

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.license.LicenseException
import com.eldarex.app.data.license.LicenseService
import com.eldarex.app.data.license.LicenseStateHolder
import com.eldarex.app.data.service.ConfigService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class UnlockViewModel @Inject constructor(
    private val licenseService: LicenseService,
    private val configService: ConfigService,
    private val licenseStateHolder: LicenseStateHolder,
) : ViewModel() {

    private val _state = MutableStateFlow(
        UnlockUiState(),
    )
    val state: StateFlow<UnlockUiState> = _state.asStateFlow()

    /**
     * Both run once per instance, and the collector keeps running until viewModelScope is
     * cancelled.
     */
    init {
        loadConfig()
        observePendingAutoCode()
    }

    private fun observePendingAutoCode() {
        viewModelScope.launch {
            licenseStateHolder.pendingAutoCode
                .filterNotNull()
                .collect { code ->
                    licenseStateHolder.setPendingAutoCode(null)
                    // The holder is cleared first so the same code is not collected and submitted
                    // again; onCodeChanged normalizes it before submit checks its length.
                    onCodeChanged(code)
                    submit()
                }
        }
    }

    private fun loadConfig() {
        // The cached values are applied right away; the fetch below replaces them only if both the
        // app config and its globalConfig are non-null.
        configService.fetchGlobalConfig()?.let { cached ->
            applyConfig(cached.wechatId, cached.unlockInfoUrl)
        }
        viewModelScope.launch {
            val app = configService.fetchAppConfig() ?: return@launch
            val g = app.globalConfig ?: return@launch
            applyConfig(g.wechatId, g.unlockInfoUrl)
        }
    }

    private fun applyConfig(wechatId: String?, unlockInfoUrl: String?) {
        // A null or blank id falls back to DEFAULT_WECHAT_ID, and copy keeps the other fields,
        // such as code.
        _state.value = _state.value.copy(
            wechatId = wechatId?.takeIf { it.isNotBlank() } ?: DEFAULT_WECHAT_ID,
            unlockInfoUrl = resolveUrl(unlockInfoUrl),
        )
    }

    // Relative paths are resolved against the base URL.
    private fun resolveUrl(raw: String?): String {
        val u = raw?.trim().orEmpty()
        if (u.isBlank()) return DEFAULT_INFO_URL
        if (u.startsWith("http://", ignoreCase = true) || u.startsWith("https://", ignoreCase = true)) {
            return u
        }
        // For example, "help/x" and "/help/x" both become the trimmed base plus "/help/x", while
        // an http or https URL in any letter case passes through unchanged.
        val base = "https://service.example/".trimEnd('/')
        return base + (if (u.startsWith("/")) u else "/$u")
    }

    fun onCodeChanged(value: String) {
        // Input is uppercased and cut to at most eight characters, and each edit clears any
        // previous error.
        val normalized = value.uppercase()
            .replace(Regex(""), "")
            .take(8)
        _state.value = _state.value.copy(code = normalized, error = null)
    }

    fun submit() {
        val code = _state.value.code
        if (code.length < 8) {
            _state.value = _state.value.copy(error = "")
            return
        }
        // A call made while a redeem is running stops here, so only one request is in flight.
        if (_state.value.submitting) return
        _state.value = _state.value.copy(submitting = true, error = null)
        viewModelScope.launch {
            // Both result branches reset submitting, so the user can submit again after any
            // outcome.
            val result = licenseService.redeem(code)
            result.onSuccess {
                _state.value = _state.value.copy(submitting = false, unlocked = true)
            }.onFailure { e ->
                val msg = (e as? LicenseException)?.message ?: e.message.orEmpty()
                // A LicenseException's message is shown as is; any other failure shows its
                // message, or empty text if it has none.
                _state.value = _state.value.copy(submitting = false, error = msg)
            }
        }
    }

    companion object {
        const val DEFAULT_WECHAT_ID = ""
        val DEFAULT_INFO_URL: String =
            "${"https://service.example/".trimEnd('/')}/unlock-info"
    }
}
