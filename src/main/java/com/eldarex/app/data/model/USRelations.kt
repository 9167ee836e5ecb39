package com.eldarex.app.data.model

/**
 * 在美亲属关系（AssessmentData 的一个 section）。
 * Nullable booleans keep an unanswered question apart from an explicit no; text fields default
 * empty.
 */
data class USRelations(
    val hasRelativesInUS: Boolean? = null,
    val relativeStatus: String = "",
)
