/*
 * Gathers a stay's answers into one immutable value. Every field has a default of empty text,
 * false, an empty list or null, so a plan can be built before anything is filled in.
 */
package com.eldarex.app.data.model

/**
 * The Boolean? fields start as null rather than false, so an unset answer stays distinct from an
 * explicit false. As a data class, copy() changes one answer and keeps the rest.
 */
data class TravelPlan(
    val purpose: String = "",        // 停留目的
    val duration: String = "",       // 停留天数
    val hasItinerary: Boolean = false, // 是否有详细行程计划
    val hasAccommodation: Boolean = false,
    val specificPurpose: String = "",
    val stayDuration: String = "",
    val plannedCities: List<String> = emptyList(),
    val itineraryDetail: String = "",
    val hasReturnTicket: Boolean? = null,
    val ticketType: String = "",
    val accommodationType: String = "",
    // Who paid / will pay for the visit.
    val tripFunder: String = "",
    val travelBudget: String = "",
    val hasTravelCompanion: Boolean? = null,
    val companionType: String = "",
    val isUrgentTravel: Boolean? = null,
    val hasSpecificDates: Boolean? = null
)
