/*
 * Top-level product config reply: apart from the success flag, every section is nullable, so
 * readers must null-check products, IDs, per-country pricing and updatedAt.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class ProductConfigResponse(
    val success: Boolean,
    val products: ProductConfigProducts? = null,
    @SerializedName("productIds")
    val productIds: ProductConfigIds? = null,
    @SerializedName("pricingByCountry")
    val pricingByCountry: Map<String, CountryPricingEntry>? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
