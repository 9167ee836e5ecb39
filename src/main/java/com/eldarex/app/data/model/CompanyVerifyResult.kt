/*
 * Holds the outcome of a company verification; every field except verified defaults to null when
 * absent.
 */
package com.eldarex.app.data.model

data class CompanyVerifyResult(
    val verified: Boolean,
    val companyInfo: CompanyInfo? = null,
    val scamAlert: Boolean? = null,
    val scamWarning: String? = null,
    val matchedKeywords: List<String>? = null,
    val warnings: List<String>? = null
)
