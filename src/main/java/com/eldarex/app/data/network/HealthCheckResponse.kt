package com.eldarex.app.data.network

/**
 * 健康检测响应
 */
data class HealthCheckResponse(
    val status: String,
    val timestamp: String? = null
)
