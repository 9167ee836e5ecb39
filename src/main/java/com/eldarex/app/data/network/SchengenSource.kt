/*
 * Describes where the statistics came from: name, URL, file and sheet.
 */
package com.eldarex.app.data.network

data class SchengenSource(
    val name: String,
    val url: String,
    val file: String,
    val sheet: String
)
