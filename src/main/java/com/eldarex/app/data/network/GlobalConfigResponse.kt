/*
 * Wraps the global config reply, with `config` null when the key is absent.
 */
package com.eldarex.app.data.network

data class GlobalConfigResponse(
    val success: Boolean,
    val config: GlobalConfigItem? = null
)
