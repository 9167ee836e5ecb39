package com.eldarex.app.data.model

/**
 * Domestic ties data.
 */
data class DomesticTies(
    val employmentType: String = "",
    val yearsAtJob: String = "",
    val hasChildren: Boolean = false,
    val hasElderly: Boolean = false,
    val hasFamilyCare: Boolean? = null,
    val familyCareType: String = "",
    val ownsBusiness: Boolean? = null,
    val businessScale: String = "",
    val hasOngoingProjects: Boolean? = null,
    val projectValue: String = "",
    val communityInvolvement: String = "",
    val hasProfessionalLicense: Boolean? = null,
    val hasUnfinishedEducation: Boolean? = null,
    val spouseWillTravel: Boolean? = null
)
