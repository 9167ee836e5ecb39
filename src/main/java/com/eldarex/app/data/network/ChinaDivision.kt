/*
 * Describes one division entry as a code, a name and a pinyin string.
 */
package com.eldarex.app.data.network

data class ChinaDivision(
  val code: String,
  val name: String,
  val pinyin: String,
)
