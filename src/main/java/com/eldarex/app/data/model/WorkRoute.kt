/*
 * Holds one work route's details as an immutable value. Every property has a default, so Kotlin on
 * the JVM also generates a no-argument constructor.
 */
package com.eldarex.app.data.model

/**
 * Absent text is an empty string and absent lists are empty, except statusNote and prPathway,
 * which are the only nullable fields and default to null. status is the one text field with a
 * non-empty default, "open".
 */
data class WorkRoute(
    val id: String = "",
    val countryId: String = "",
    val name: String = "",
    val shortName: String = "",
    val status: String = "open",
    val statusNote: String? = null,
    val channel: String = "",
    val allowedTrades: List<String> = emptyList(),
    val family: Boolean = false,
    val changeEmployer: String = "",
    val maxStay: String = "",
    val prPathway: String? = null,
    val keyDates: List<WorkKeyDate> = emptyList(),
    val rules: List<WorkRule> = emptyList(),
    val costCNY: List<WorkCostItem> = emptyList(),
    val incomeLocalMonthly: List<Double> = emptyList(),
    val incomeNote: String = "",
    val advancedTips: List<WorkAdvancedTip> = emptyList(),
    val speakScript: String = "",
    val updatedAt: String = ""
)
