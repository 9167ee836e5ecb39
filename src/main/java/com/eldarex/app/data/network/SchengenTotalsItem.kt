/*
 * Holds one Schengen state's visa figures for a single year as Gson parses them; every metric is
 * nullable and defaults to null, so a value absent from the JSON stays null.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys repeat the property names, so renaming a property keeps its JSON key,
 * while an unannotated year would follow a rename.
 */
data class SchengenTotalsItem(
    @SerializedName("schengenState") val schengenState: String,
    val year: Int,
    @SerializedName("uniformApplied") val uniformApplied: Double? = null,
    @SerializedName("uniformIssuedTotal") val uniformIssuedTotal: Double? = null,
    @SerializedName("uniformNotIssued") val uniformNotIssued: Double? = null,
    @SerializedName("notIssuedRate") val notIssuedRate: Double? = null,
    @SerializedName("mevIssued") val mevIssued: Double? = null,
    @SerializedName("mevShare") val mevShare: Double? = null,
    @SerializedName("approvalRate") val approvalRate: Double? = null,
    @SerializedName("approvalRating") val approvalRating: Int? = null,
    @SerializedName("speedRating") val speedRating: Int? = null,
    @SerializedName("difficultyRating") val difficultyRating: Int? = null
)
