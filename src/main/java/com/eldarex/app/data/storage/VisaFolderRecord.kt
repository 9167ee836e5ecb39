package com.eldarex.app.data.storage

/**
 * A record in the local "visa folder".
 */
data class VisaFolderRecord(
    val id: String,
    val countryId: String,
    val countryName: String,
    val flagEmoji: String,
    val category: String,
    val entryType: String,
    val visaNumber: String,
    val issueDateMillis: Long,
    val expiryDateMillis: Long,
    val reminderEnabled: Boolean,
    val reminderDaysBefore: Int,
    val notes: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
