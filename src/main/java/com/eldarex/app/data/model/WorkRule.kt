package com.eldarex.app.data.model

import com.google.gson.JsonElement

/** 动态规则引擎 · 目标国规则 */
data class WorkRule(
    val id: String = "",
    val field: String = "",
    val op: String = "eq",
    val value: JsonElement? = null,
    val severity: String = "gap",
    val blockKind: String? = null,
    val label: String = "",
    val failText: String = "",
    val fixable: Boolean = false,
    val fixDimension: String? = null,
    val fixTitle: String? = null,
    val fixHowTo: String? = null,
    val fixMonths: List<Int>? = null,
    val sourceUrl: String? = null,
    val verifiedAt: String? = null
)
