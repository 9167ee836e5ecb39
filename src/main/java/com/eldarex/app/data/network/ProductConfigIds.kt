/*
 * Holds the basic and pro product IDs plus a list of all IDs.
 */
package com.eldarex.app.data.network

data class ProductConfigIds(
    val basic: String,
    val pro: String,
    val all: List<String>
)
