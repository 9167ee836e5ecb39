/*
 * Mutable prior-visit entry with blank defaults and a random UUID id for each instance.
 */
package com.eldarex.app.data.model

import java.util.UUID

data class PreviousUSVisit(
    val id: String = UUID.randomUUID().toString(),
    var arrivalDate: String = "",
    var stayLength: String = ""
)
