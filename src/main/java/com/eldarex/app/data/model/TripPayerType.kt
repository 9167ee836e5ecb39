package com.eldarex.app.data.model

/**
 * Who paid / will pay for the trip.
 *
 * `wireValue` is the stable identifier sent over the wire; `displayName` is
 * the text shown to the user.
 */
enum class TripPayerType(val wireValue: String, val displayName: String) {
    /**
     * Renaming a constant leaves wireValue unchanged; editing a wireValue changes what is sent.
     */
    SELF_PAY("self", "Self (本人)"),
    COMPANY("company", "Company (公司)"),
    OTHER("other", "Other Person (其他人)")
}
