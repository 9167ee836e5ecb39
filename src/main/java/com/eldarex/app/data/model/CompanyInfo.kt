/*
 * Describes a company by a required name; every other attribute is nullable and defaults to null.
 */
package com.eldarex.app.data.model

data class CompanyInfo(
    val name: String,
    val verified: Boolean? = null,
    val qualifications: List<String>? = null,
    val rating: Double? = null,
    val complaintCount: Int? = null
)
