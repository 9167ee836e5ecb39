/*
 * Groups labor-law figures as required strings, so the values stay unparsed text.
 */
package com.eldarex.app.data.model

data class WorkLaborLaw(
    val minWage: String,
    val maxHours: String,
    val holidays: String
)
