/*
 * Holds one job's name, salary range and demand, all as text.
 */
package com.eldarex.app.data.model

data class WorkTopJob(
    val name: String,
    val salaryRange: String,
    val demand: String
)
