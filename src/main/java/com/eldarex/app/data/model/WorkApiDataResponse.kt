/*
 * Wraps an optional payload of type T with a success flag, defaulting to false and null.
 */
package com.eldarex.app.data.model

data class WorkApiDataResponse<T>(
    val success: Boolean = false,
    val data: T? = null
)
