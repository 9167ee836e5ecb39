package com.eldarex.app.data.network

/**
 * A single version section in release notes (current/next).
 */
data class ReleaseNotesSection(
    val version: String = "",
    val title: String = "",
    val highlights: List<String> = emptyList(),
    val body: String = ""
) {
    /**
     * A whitespace-only title or body counts as empty; any highlight entry counts, even a blank
     * one.
     */
    val hasContent: Boolean
        get() = title.isNotBlank() || body.isNotBlank() || highlights.isNotEmpty()
}
