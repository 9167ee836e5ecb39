/*
 * Sealed set of in-app update states: Available, Downloading and Installing all carry the same
 * UpdateInfo, while Idle and Checking carry none, so a `when` over it covers five cases.
 */
package com.eldarex.app.data.service

/**
 * 应用内更新的状态：检查 → 有新版本 → 下载（DownloadingOverlay 显示进度）→ 拉起安装。
 */
sealed interface UpdateState {
    data object Idle : UpdateState
    data object Checking : UpdateState
    data class Available(val info: UpdateInfo) : UpdateState

    /** [progress] 为 0..1；服务端未给长度时为 null（不定进度）。 */
    data class Downloading(val info: UpdateInfo, val progress: Float?) : UpdateState

    /** 下载完成，正在拉起系统安装器。 */
    data class Installing(val info: UpdateInfo) : UpdateState
}
