/*
 * Describes one flight as a data class whose details can be edited in place after creation.
 */
package com.eldarex.app.data.model

import java.util.UUID

/**
 * Each instance gets a new random UUID id, and equals compares it, so two flights with identical
 * details are unequal unless copied.
 */
data class FlightInfo(
    val id: String = UUID.randomUUID().toString(),
    var type: FlightType = FlightType.OUTBOUND,
    var flightNumber: String = "",
    var airline: String = "",
    var departureCity: String = "",
    var arrivalCity: String = "",
    var departureDate: String = "",
    var departureTime: String = "",
    var arrivalTime: String = "",
    var bookingReference: String = ""
)
