/*
 * Checks PayoffCalculator.compute against one fixed country and route, changing one input per case
 * (housing, overtime, exchange rate, income) and comparing the whole PayoffResult. Each expected
 * value is traced by hand: tax the income range, subtract the opposite end of the living-cost
 * range, convert at fx, then divide the upfront range by the savings and round up.
 */
package com.eldarex.app.domain

import com.eldarex.app.data.model.WorkCostItem
import com.eldarex.app.data.model.WorkCountryV3
import com.eldarex.app.data.model.WorkLivingCost
import com.eldarex.app.data.model.WorkRoute
import org.junit.Assert.assertEquals
import org.junit.Test

/** The payoff rules: who pays upfront, housing, overtime, the exchange rate and the no-payback case. */
class PayoffCalculatorTest {
    /**
     * Rent plus food, transport and other gives 60000 to 100000. Without rent the range is 40000
     * to 60000.
     */
    private val country = WorkCountryV3(
        id = "jp", fxToCNY = 0.05, taxRate = 0.2,
        livingCostMonthlyLocal = WorkLivingCost(
            rentShared = listOf(20000.0, 40000.0), food = listOf(30000.0, 40000.0),
            transport = listOf(0.0, 0.0), other = listOf(10000.0, 20000.0),
        ),
    )
    /**
     * Upfront is the worker and either items only: 12000 to 24000. Taxed income is 160000 to
     * 200000.
     */
    private val route = WorkRoute(
        countryId = "jp",
        costCNY = listOf(
            WorkCostItem("服务费", listOf(10000.0, 20000.0), "worker"),
            WorkCostItem("体检", listOf(2000.0, 4000.0), "either"),
            WorkCostItem("机票", listOf(3000.0, 5000.0), "employer"),
        ),
        incomeLocalMonthly = listOf(200000.0, 250000.0),
    )

    /**
     * With housing, the worst saving is (160000−60000)×0.05=5000 and the best is
     * (200000−40000)×0.05=8000. Payback is 12000/8000=1.5, shown as 2, and 24000/5000=4.8, shown
     * as 5.
     */
    @Test
    fun upfrontSavingAndPaybackFollowHousingOvertimeAndRate() {
        // Employer-paid items stay out of the upfront sum; income is taxed, housing drops the rent.
        assertEquals(PayoffResult(12000, 24000, 5000, 8000, 2, 5, false), PayoffCalculator.compute(route, country, includeHousing = true))
        // Keeping the rent gives 3000 and 7000, so the worst payback is 24000/3000=8.
        assertEquals(PayoffResult(12000, 24000, 3000, 7000, 2, 8, false), PayoffCalculator.compute(route, country, includeHousing = false))
        // 32 overtime hours at 1.25x over a 160-hour month raise income by a quarter.
        assertEquals(PayoffResult(12000, 24000, 7000, 10500, 2, 4, false),
            PayoffCalculator.compute(route, country, includeHousing = true, overtimeHours = 32))
        // In the overtime case, taxed income is 200000 to 250000, giving savings of 7000 and
        // 10500. Here, fx 0.1 doubles the savings to 10000 and 16000.
        assertEquals(PayoffResult(12000, 24000, 10000, 16000, 1, 3, false),
            PayoffCalculator.compute(route, country, includeHousing = true, fx = 0.1))
    }

    @Test
    fun noSavingMeansNoPayback() {
        // A worst case below zero never repays; with no saving at all both bounds are the sentinel.
        val thin = route.copy(incomeLocalMonthly = listOf(50000.0, 80000.0))
        // The best saving is (64000−40000)×0.05=1200, giving 10 months. The negative worst saving
        // gets 999.
        assertEquals(PayoffResult(12000, 24000, -1000, 1200, 10, 999, false), PayoffCalculator.compute(thin, country, includeHousing = true))
        val none = route.copy(incomeLocalMonthly = listOf(20000.0, 30000.0))
        // Here even the best saving is −800, so both paybacks are 999 and the last field becomes
        // true.
        assertEquals(PayoffResult(12000, 24000, -2200, -800, 999, 999, true), PayoffCalculator.compute(none, country, includeHousing = true))
    }
}
