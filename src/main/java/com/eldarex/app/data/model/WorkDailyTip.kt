package com.eldarex.app.data.model

/**
 * Payload of api/v2/work/tips/daily. Home and alerts show content as the tip of the day.
 */
data class WorkDailyTip(
    val content: String
)
