package com.eldarex.app.data.model

/**
 * 评估数据（各个section）
 */
data class AssessmentData(
    val basicInfo: BasicInfo? = null,
    val education: Education? = null,
    val financial: Financial? = null,
    val travelHistory: TravelHistory? = null,
    val usRelations: USRelations? = null,
    val domesticTies: DomesticTies? = null,
    val background: Background? = null,
    val travelPlan: TravelPlan? = null,
)
