/*
 * Models a case's visa task with evidence and source, deriving completion status and a sortable
 * priority rank.
 */
package com.eldarex.app.data.model

/**
 * VisaTask — Visa task model.
 */
data class VisaTask(
    val id: String,
    val caseId: String,
    var title: String,
    var priority: String,
    var status: String,
    var category: String,
    var evidence: List<TaskEvidence>,
    var source: TaskSource,
    val createdAt: String
) {
    data class TaskEvidence(
        val name: String,
        val required: Boolean
    )

    data class TaskSource(
        val type: String,
        val refId: String
    )

    val isDone: Boolean get() = status == "done"
    /**
     * P0–P2 map to 0–2; any other value, such as "p0", gets 3 and sorts last in ascending order.
     */
    val priorityOrder: Int get() = when (priority) {
        "P0" -> 0; "P1" -> 1; "P2" -> 2; else -> 3
    }
}
