/*
 * Pairs a success flag with an order that may be absent.
 */
package com.eldarex.app.data.network

data class VisaOrderStatusResponse(
    val success: Boolean,
    val order: VisaOrderItem? = null
)
