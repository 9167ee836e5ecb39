/*
 * Three risk severity levels, each paired with a Chinese display label.
 */
package com.eldarex.app.data.model

enum class RiskType(val displayName: String) {
    CRITICAL("致命"),
    MAJOR("高风险"),
    MINOR("一般")
}
