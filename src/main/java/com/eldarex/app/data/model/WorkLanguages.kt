/*
 * Records one level per language field, each defaulting to the string "none".
 */
package com.eldarex.app.data.model

data class WorkLanguages(
    val ja: String = "none",
    val ko: String = "none",
    val en: String = "none",
    val ar: String = "none"
)
