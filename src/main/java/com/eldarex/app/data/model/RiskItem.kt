/*
 * Immutable risk entry; by default it gets a random UUID id, blank texts and the MINOR type.
 */
package com.eldarex.app.data.model

import java.util.UUID

data class RiskItem(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val description: String = "",
    val type: RiskType = RiskType.MINOR,
    val suggestion: String = ""
)
