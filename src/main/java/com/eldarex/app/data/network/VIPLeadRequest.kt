/*
 * Holds a VIP lead as a Gson-serialized body: name, contact, contact type and destination are
 * required, while travel date, budget, rejection history, credit and questions are optional.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Callers may omit source and hasRejectionHistory, which then default to app_android and false.
 */
data class VIPLeadRequest(
    val name: String,
    val contact: String,
    @SerializedName("contactType") val contactType: String,
    val destination: String,
    @SerializedName("serviceType") val serviceType: String? = null,
    @SerializedName("hasRejectionHistory") val hasRejectionHistory: Boolean = false,
    @SerializedName("rejectionDetail") val rejectionDetail: String? = null,
    @SerializedName("expectedTravelDate") val expectedTravelDate: String? = null,
    @SerializedName("budgetRange") val budgetRange: String? = null,
    @SerializedName("specificQuestions") val specificQuestions: String? = null,
    @SerializedName("availableCredit") val availableCredit: Double? = null,
    val source: String = "app_android"
)
