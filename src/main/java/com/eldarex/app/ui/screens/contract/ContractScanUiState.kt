/*
 * Holds the contract scan form inputs, the latest scan result and the loading, error, quota and
 * full-version dialog flags as one immutable snapshot replaced through copy.
 */
package com.eldarex.app.ui.screens.contract

import com.eldarex.app.data.model.ContractScanResult

data class ContractScanUiState(
    val description: String = "",
    val country: String = "jp",
    val jobType: String = "factory",
    val result: ContractScanResult? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    /** 后端限流（429）时为 true，配合错误提示显示 */
    val isQuotaExceeded: Boolean = false,
    /** 免费扫描次数用完时显示完整版引导弹窗 */
    val showFullVersion: Boolean = false,
)
