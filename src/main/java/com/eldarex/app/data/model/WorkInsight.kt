/*
 * An insight record whose body text can be split into paragraphs.
 */
package com.eldarex.app.data.model

data class WorkInsight(
    val id: String,
    val order: Int = 0,
    val title: String = "",
    val conclusion: String = "",
    val body: String = "",
    val actionNote: String = "",
    val sourceNote: String = ""
) {
    /**
     * Splits on blank lines, trims each part and drops empty ones, so "a\n\n\n\nb" gives [a, b].
     */
    val bodyParagraphs: List<String>
        get() = body.split("\n\n").map { it.trim() }.filter { it.isNotEmpty() }
}
