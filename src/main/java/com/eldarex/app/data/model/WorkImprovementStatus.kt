/*
 * Three-step item status with JSON names, display labels, a cycling successor and a sort rank.
 */
package com.eldarex.app.data.model

import com.google.gson.annotations.SerializedName

enum class WorkImprovementStatus {
    @SerializedName("todo") TODO,
    @SerializedName("inProgress") IN_PROGRESS,
    @SerializedName("done") DONE;

    /**
     * Returns the same strings as the SerializedName annotations.
     */
    val rawValue: String
        get() = when (this) {
            TODO -> "todo"
            IN_PROGRESS -> "inProgress"
            DONE -> "done"
        }

    val title: String
        get() = when (this) {
            TODO -> "待开始"
            IN_PROGRESS -> "进行中"
            DONE -> "已完成"
        }

    val next: WorkImprovementStatus
        get() = when (this) {
            TODO -> IN_PROGRESS
            IN_PROGRESS -> DONE
            DONE -> TODO
        }

    val rank: Int
        get() = when (this) {
            TODO -> 0
            IN_PROGRESS -> 1
            DONE -> 2
        }
}
