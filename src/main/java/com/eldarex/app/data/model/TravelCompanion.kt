/*
 * Editable companion name and relationship; each instance gets a random UUID string id unless one
 * is passed.
 */
package com.eldarex.app.data.model

import java.util.UUID

data class TravelCompanion(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var relationship: String = ""
)
