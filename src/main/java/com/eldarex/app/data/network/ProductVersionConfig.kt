/*
 * Per-tier config that holds only the report-unlock product item.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class ProductVersionConfig(
    @SerializedName("reportUnlock")
    val reportUnlock: ProductConfigItem
)
