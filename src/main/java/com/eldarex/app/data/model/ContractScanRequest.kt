/*
 * Carries the description, target country and job type that a contract scan is run on.
 */
package com.eldarex.app.data.model

data class ContractScanRequest(
    val description: String,
    val targetCountry: String,
    val jobType: String
)
