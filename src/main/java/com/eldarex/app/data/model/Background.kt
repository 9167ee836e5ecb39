/*
 * Holds background answers as an immutable data class. The first three flags default to false, but
 * the later yes/no fields are nullable and start as null, so an unanswered question stays distinct
 * from an explicit no.
 */
package com.eldarex.app.data.model

data class Background(
    val hasCriminal: Boolean = false,
    val hasOverstay: Boolean = false,
    val hasImmigrationIntent: Boolean = false,
    val criminalType: String = "",
    val hasImmigrationViolation: Boolean? = null,
    val violationType: String = "",
    val politicallySensitive: Boolean? = null,
    val politicalType: String = "",
    val hasOrganizationMembership: Boolean? = null,
    val hasDrugHistory: Boolean? = null,
    val hasContagiousDisease: Boolean? = null,
    val hasSocialMedia: Boolean? = null,
    val socialMediaPlatforms: List<String> = emptyList(),
)
