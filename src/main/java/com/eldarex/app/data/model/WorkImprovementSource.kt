/*
 * Records where an item came from; the Gson names set each constant's JSON string.
 */
package com.eldarex.app.data.model

import com.google.gson.annotations.SerializedName

enum class WorkImprovementSource {
    @SerializedName("localEstimate") LOCAL_ESTIMATE,
    @SerializedName("aiAssessment") AI_ASSESSMENT;

    /**
     * Returns the same strings as the SerializedName annotations.
     */
    val rawValue: String get() = if (this == LOCAL_ESTIMATE) "localEstimate" else "aiAssessment"
}
