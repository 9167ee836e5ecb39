/*
 * Holds one record of travel and visa background as an immutable value whose every field has a
 * default, so an empty instance can be built and then changed through copy.
 */
package com.eldarex.app.data.model

/**
 * Free-form answers are Strings defaulting to empty, while hasOverstayed and hasVisaCancelled are
 * nullable and default to null, which keeps an unset value apart from an explicit false.
 */
data class TravelHistory(
    val hasDeveloped: Boolean = false,
    val developedCountries: List<String> = emptyList(),
    val hasDeveloping: Boolean = false,
    val previousUSVisa: Boolean = false,
    val previousRefusal: Boolean = false,
    val passportValidity: String = "",
    val usVisaHistory: String = "",
    val previousUSVisaType: String = "",
    val refusalCount: String = "",
    val refusalType: String = "",
    val lastRefusalTime: String = "",
    val rejectionLetterText: String = "",
    val otherCountries: List<String> = emptyList(),
    val totalCountriesVisited: String = "",
    val longestStayAbroad: String = "",
    val hasOverstayed: Boolean? = null,
    val hasVisaCancelled: Boolean? = null
)
