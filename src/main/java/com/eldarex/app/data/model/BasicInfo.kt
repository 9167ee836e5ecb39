/*
 * Groups a person's background details as read-only fields, mostly free text with nullable yes/no
 * flags.
 */
package com.eldarex.app.data.model

/**
 * Every field has a default, so this can be built with no arguments, and a null flag stays
 * distinct from an explicit false.
 */
data class BasicInfo(
    val age: String = "",
    val gender: String = "",
    val maritalStatus: String = "",
    val province: String = "",
    val city: String = "",
    val currentCityTier: String = "",
    val hukou: String = "",
    val hasChildren: Boolean? = null,
    val childrenCount: String = "",
    val childrenInUS: Boolean? = null,
    val hasOtherNationality: Boolean? = null,
    val hasPermanentResidenceElsewhere: Boolean? = null
)
