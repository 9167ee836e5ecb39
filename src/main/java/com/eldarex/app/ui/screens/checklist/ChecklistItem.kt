/*
 * Immutable checklist entry holding an id plus title and detail text.
 */
package com.eldarex.app.ui.screens.checklist

internal data class ChecklistItem(
    val id: String,
    val title: String,
    val detail: String,
)
