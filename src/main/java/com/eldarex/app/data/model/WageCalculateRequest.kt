package com.eldarex.app.data.model

// Wage Calculator
data class WageCalculateRequest(val country: String, val grossSalary: Int)
