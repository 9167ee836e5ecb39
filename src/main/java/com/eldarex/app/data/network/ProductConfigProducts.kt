/*
 * Pairs the basic and pro tiers, each with its own version config.
 */
package com.eldarex.app.data.network

data class ProductConfigProducts(
    val basic: ProductVersionConfig,
    val pro: ProductVersionConfig
)
