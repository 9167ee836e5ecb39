/*
 * Closed set of licence gate states. Only NeedsUpgrade carries data: the minimum version code,
 * which is 0 when a 426 supplied none.
 */
package com.eldarex.app.data.license

/**
 * 许可闸门状态。
 *
 *   Unknown      → 启动后尚未判定（splash / 加载占位）
 *   Active       → 服务端确认许可有效
 *   NeedsUnlock  → 无令牌或服务端拒绝，需要解锁码
 *   NeedsUpgrade → 服务端要求升级到 [minVersionCode] 及以上
 */
sealed interface LicenseState {
    data object Unknown : LicenseState
    data object Active : LicenseState
    data object NeedsUnlock : LicenseState
    data class NeedsUpgrade(val minVersionCode: Int) : LicenseState
}
