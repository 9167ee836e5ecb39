/*
 * Groups a country's names, flag, overview, visa types, top jobs, labor law and warnings; no field
 * has a default.
 */
package com.eldarex.app.data.model

data class WorkCountryDetail(
    val name: String,
    val nameEn: String,
    val flagEmoji: String,
    val overview: String,
    val visaTypes: List<WorkVisaType>,
    val topJobs: List<WorkTopJob>,
    val laborLaw: WorkLaborLaw,
    val warnings: List<String>
)
