/*
 * Order history reply in which orders may be null, which is not the same as an empty list.
 */
package com.eldarex.app.data.network

data class VisaOrderHistoryResponse(
    val success: Boolean,
    val orders: List<VisaOrderItem>? = null
)
