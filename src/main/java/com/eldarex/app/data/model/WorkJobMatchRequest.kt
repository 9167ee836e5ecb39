/*
 * Carries job-match inputs as required non-null strings, including age and expected salary.
 */
package com.eldarex.app.data.model

data class WorkJobMatchRequest(
    val targetCountry: String,
    val jobType: String,
    val experience: String,
    val language: String,
    val expectedSalary: String,
    val age: String
)
