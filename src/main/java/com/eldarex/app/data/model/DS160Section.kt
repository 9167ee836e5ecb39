package com.eldarex.app.data.model

/**
 * DS160 Section metadata
 */
data class DS160Section(
    val id: String,
    val title: String,
    val titleCn: String,
    val icon: String,
    val description: String,
    val code: String,
    val riskWeight: String
)
