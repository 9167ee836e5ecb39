/*
 * Holds a catalog's version, update time, countries and routes; every field defaults to empty.
 */
package com.eldarex.app.data.model

data class WorkCatalog(
    val catalogVersion: String = "",
    val updatedAt: String = "",
    val countries: List<WorkCountryV3> = emptyList(),
    val routes: List<WorkRoute> = emptyList()
)
