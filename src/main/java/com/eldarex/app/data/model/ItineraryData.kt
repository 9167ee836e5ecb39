package com.eldarex.app.data.model

/**
 * 行程数据
 */
data class ItineraryData(
    var tripStartDate: String = "",          // 行程开始日期
    var tripEndDate: String = "",            // 行程结束日期
    var totalDays: Int = 0,                  // 总天数
    var totalBudget: String = "",            // 预算总额
    var budgetBreakdown: BudgetBreakdown = BudgetBreakdown(),  // 预算细分
    var flights: List<FlightInfo> = emptyList(),               // 航班信息列表
    var dailyPlans: List<DailyPlan> = emptyList(),             // 每日行程
    var accommodations: List<AccommodationInfo> = emptyList()  // 住宿信息列表
)
