package com.eldarex.app.data.model

import java.util.UUID

/**
 * Single day itinerary entry.
 */
data class DailyPlan(
    val id: String = UUID.randomUUID().toString(),
    var date: String = "",
    var dayNumber: Int = 1,
    var city: String = "",
    var activities: String = "",
    var accommodation: String = "",
    var accommodationAddress: String = "",
    var accommodationPhone: String = "",
    var transportation: String = "",
    var notes: String = ""
)
