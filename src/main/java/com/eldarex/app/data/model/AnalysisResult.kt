/*
 * One analysis outcome; with all defaults it reads as score 0, MEDIUM risk, empty lists and
 * destination usa.
 */
package com.eldarex.app.data.model

data class AnalysisResult(
    val overallScore: Int = 0,
    val riskLevel: RiskLevel = RiskLevel.MEDIUM,
    val passRate: String = "",
    val riskItems: List<RiskItem> = emptyList(),
    val strengths: List<String> = emptyList(),
    val suggestions: List<String> = emptyList(),
    val destination: String = "usa",
)
