/*
 * Input for an AI analysis call. Only kind must be set; each JSON data section, the rule-based
 * AnalysisResult, locale, destination and rejection letter text default to null.
 */
package com.eldarex.app.data.network

import com.google.gson.JsonObject
import com.eldarex.app.data.model.AnalysisResult

data class AIAnalyzeRequest(
    val kind: String,
    val assessmentData: JsonObject? = null,
    val ds160Data: JsonObject? = null,
    val itinerary: JsonObject? = null,
    val f1AssessmentData: JsonObject? = null,
    val ruleResult: AnalysisResult? = null,
    val locale: String? = null,
    val destination: String? = null,
    val rejectionLetterText: String? = null
)
