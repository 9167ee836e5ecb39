/*
 * Mutable past-employer record with blank defaults; each new instance gets a random UUID id, while
 * copy() keeps the existing one.
 */
package com.eldarex.app.data.model

import java.util.UUID

data class PreviousEmployer(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var address: String = "",
    var title: String = "",
    var supervisor: String = "",
    var startDate: String = "",
    var endDate: String = ""
)
