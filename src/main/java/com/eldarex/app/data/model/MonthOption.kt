/*
 * Immutable month choice made of an id, a value and a label.
 */
package com.eldarex.app.data.model

data class MonthOption(val id: String, val value: String, val label: String)
