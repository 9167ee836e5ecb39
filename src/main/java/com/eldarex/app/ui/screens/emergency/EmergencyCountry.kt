package com.eldarex.app.ui.screens.emergency

/**
 * Labor hotline fields are nullable and may each be absent; the other contacts are required.
 */
private data class EmergencyCountry(
    val id: String,
    val displayName: String,
    val embassyLabel: String,
    val embassyPhone: String,
    val police: String,
    val ambulance: String,
    val laborHotlineLabel: String?,
    val laborHotline: String?,
)
