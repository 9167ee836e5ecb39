/*
 * Holds one tip; every field has a default, so it can be built with no arguments.
 */
package com.eldarex.app.data.model

data class WorkAdvancedTip(
    val id: String = "",
    val title: String = "",
    val body: String? = null,
    val speakScript: String? = null,
    val savesCNY: List<Double>? = null,
    val tags: List<String> = emptyList(),
    val sourceUrl: String? = null,
    val verifiedAt: String? = null
)
