/*
 * Enumerates flight types, each pairing a JSON value with a Chinese display label.
 */
package com.eldarex.app.data.model

import com.google.gson.annotations.SerializedName

/** 航班类型 */
enum class FlightType(val wireValue: String, val displayName: String) {
    @SerializedName("outbound")
    OUTBOUND("outbound", "出境航班"),
    /**
     * Gson maps the JSON value "return" to this constant through the annotation.
     */
    @SerializedName("return")
    RETURN_FLIGHT("return", "返程航班"),
    @SerializedName("internal")
    INTERNAL("internal", "美国境内航班")
}
