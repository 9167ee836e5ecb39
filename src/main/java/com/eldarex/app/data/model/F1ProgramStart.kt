/*
 * Three program start seasons, each paired with a fixed display label.
 */
package com.eldarex.app.data.model

enum class F1ProgramStart(val displayName: String) {
    FALL("\u79cb\u5b63"),
    SPRING("\u6625\u5b63"),
    SUMMER("\u590f\u5b63")
}
