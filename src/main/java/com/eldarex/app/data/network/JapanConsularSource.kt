/*
 * Names where the consular data came from, with optional links and a note.
 */
package com.eldarex.app.data.network

data class JapanConsularSource(
    val name: String,
    val urls: List<String>? = null,
    val note: String? = null
)
