/*
 * Editable school entry; its id defaults to a random UUID at construction, and copy() carries that
 * id over.
 */
package com.eldarex.app.data.model

import java.util.UUID

data class EducationRecord(
    val id: String = UUID.randomUUID().toString(),
    var schoolName: String = "",
    var schoolAddress: String = "",
    var course: String = "",
    var startDate: String = "",
    var endDate: String = ""
)
