/*
 * Exposes a FullVersionService through one accessor.
 */
package com.eldarex.app.data.fullversion

/**
 * 提供 [FullVersionService] 的入口接口。
 */
interface FullVersionEntryPoint {
    fun fullVersionService(): FullVersionService
}
