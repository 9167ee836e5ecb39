package com.eldarex.app.data.model

/**
 * 生活成本（区间化）：每个字段为长度 2 的区间 [低，高]。
 */
data class WorkLivingCost(
    val rentShared: List<Double> = listOf(0.0, 0.0),
    val food: List<Double> = listOf(0.0, 0.0),
    val transport: List<Double> = listOf(0.0, 0.0),
    val other: List<Double> = listOf(0.0, 0.0),
)
