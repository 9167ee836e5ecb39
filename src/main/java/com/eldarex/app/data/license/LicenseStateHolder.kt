/*
 * Holds two process-wide observable values: the licence state, starting at Unknown, and a pending
 * unlock code. Writers replace values through the two setters, and readers collect the read-only
 * StateFlows.
 */
package com.eldarex.app.data.license

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 许可状态与 deep link 带来的待兑换解锁码（全局单例）。
 */
@Singleton
class LicenseStateHolder @Inject constructor() {

    private val _state = MutableStateFlow<LicenseState>(LicenseState.Unknown)
    val state: StateFlow<LicenseState> = _state.asStateFlow()

    /** eldarex://app/unlock?code=... 带来的解锁码，UnlockViewModel 取走后置 null。 */
    private val _pendingAutoCode = MutableStateFlow<String?>(null)
    val pendingAutoCode: StateFlow<String?> = _pendingAutoCode.asStateFlow()

    fun set(state: LicenseState) {
        // StateFlow ignores a value equal to the current one, so setting the same state twice
        // notifies collectors once.
        _state.value = state
    }

    fun setPendingAutoCode(code: String?) {
        _pendingAutoCode.value = code
    }
}
