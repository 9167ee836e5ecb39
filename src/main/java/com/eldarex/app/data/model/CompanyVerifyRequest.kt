package com.eldarex.app.data.model

// Companies
data class CompanyVerifyRequest(
    val companyName: String,
    val country: String = ""
)
