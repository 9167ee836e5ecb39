/*
 * Wraps a list of ChinaDivision entries, with a revision string that may be absent.
 */
package com.eldarex.app.data.network

data class ChinaGeoResponse(
  val items: List<ChinaDivision>,
  val revision: String? = null,
)
