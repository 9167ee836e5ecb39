/*
 * Estimates how long a worker needs to earn back upfront costs for a route and country. compute
 * sums the worker-borne cost range, then asks savingRange for the monthly net saving in CNY:
 * income after overtime and tax, minus living costs, converted at the exchange rate. paybackMonths
 * then divides cost by saving, pairing the extremes to get the fastest and slowest case. A
 * non-positive saving yields WorkNumberFormat.PAYBACK_SENTINEL, which also marks the result as
 * hard to pay back.
 */
package com.eldarex.app.domain

import com.eldarex.app.data.model.WorkCostItem
import com.eldarex.app.data.model.WorkCountryV3
import com.eldarex.app.data.model.WorkRoute
import com.eldarex.app.util.WorkNumberFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

object PayoffCalculator {

    fun compute(
        route: WorkRoute,
        country: WorkCountryV3,
        includeHousing: Boolean,
        overtimeHours: Int = 0,
        fx: Double? = null,
    ): PayoffResult {
        // A caller-supplied rate overrides the country's default conversion to CNY.
        val fxRate = fx ?: country.fxToCNY

        // Employer-paid items are left out; only costs the worker may bear are counted.
        val workerItems: List<WorkCostItem> = route.costCNY.filter { it.payer == "worker" || it.payer == "either" }
        // The first and last range entries act as min and max, and an empty range adds 0.
        val upMin = workerItems.sumOf { it.range.firstOrNull() ?: 0.0 }.roundToInt()
        val upMax = workerItems.sumOf { it.range.lastOrNull() ?: 0.0 }.roundToInt()

        val (saveMin, saveMax) = savingRange(route, country, includeHousing, fxRate, overtimeHours)

        // The cheapest upfront cost over the best saving gives the fastest payback, e.g. 10000
        // over 3000 is ceil(3.33) = 4 months.
        val pbMin = paybackMonths(upMin, saveMax)
        val pbMax = paybackMonths(upMax, saveMin)
        val (pMinFinal, pMaxFinal) = if (pbMin > pbMax) Pair(pbMax, pbMin) else Pair(pbMin, pbMax)

        // Both bounds collapse to the sentinel when even the best case never pays back.
        val hardToPayback = saveMax <= 0 || pMinFinal >= WorkNumberFormat.PAYBACK_SENTINEL
        return PayoffResult(
            upfrontMin = upMin,
            upfrontMax = upMax,
            savingMin = saveMin,
            savingMax = saveMax,
            paybackMin = if (hardToPayback) WorkNumberFormat.PAYBACK_SENTINEL else pMinFinal,
            paybackMax = if (hardToPayback) WorkNumberFormat.PAYBACK_SENTINEL else pMaxFinal,
            hardToPayback = hardToPayback,
        )
    }

    private fun paybackMonths(upfront: Int, monthlySaving: Int): Int =
        if (monthlySaving <= 0) WorkNumberFormat.PAYBACK_SENTINEL else ceil(upfront.toDouble() / monthlySaving).toInt()

    private fun savingRange(
        route: WorkRoute,
        country: WorkCountryV3,
        includeHousing: Boolean,
        fx: Double,
        overtimeHours: Int,
    ): Pair<Int, Int> {
        val overtimeMultiplier = if (overtimeHours > 0) {
            val basicMonthly = 160.0
            // Overtime is paid at 1.25 times base over a 160-hour month, e.g. 40 hours gives 1 +
            // 0.25 × 1.25 = 1.3125.
            1.0 + (overtimeHours / basicMonthly) * 1.25
        } else 1.0

        val incomeLocalMin = (route.incomeLocalMonthly.firstOrNull() ?: 0.0) * overtimeMultiplier
        val incomeLocalMax = (route.incomeLocalMonthly.lastOrNull() ?: 0.0) * overtimeMultiplier
        val incomeMin = incomeLocalMin * (1.0 - country.taxRate)
        val incomeMax = incomeLocalMax * (1.0 - country.taxRate)

        // When housing is provided, rent counts as zero.
        val rentPart = if (includeHousing) {
            listOf(0.0, 0.0)
        } else {
            country.livingCostMonthlyLocal.rentShared
        }
        val costMin = (
            (rentPart.firstOrNull() ?: 0.0) +
            (country.livingCostMonthlyLocal.food.firstOrNull() ?: 0.0) +
            (country.livingCostMonthlyLocal.transport.firstOrNull() ?: 0.0) +
            (country.livingCostMonthlyLocal.other.firstOrNull() ?: 0.0)
        )
        val costMax = (
            (rentPart.lastOrNull() ?: 0.0) +
            (country.livingCostMonthlyLocal.food.lastOrNull() ?: 0.0) +
            (country.livingCostMonthlyLocal.transport.lastOrNull() ?: 0.0) +
            (country.livingCostMonthlyLocal.other.lastOrNull() ?: 0.0)
        )

        // The worst case pairs the lowest income with the highest cost and may go negative.
        val saveMinLocal = incomeMin - costMax
        val saveMaxLocal = incomeMax - costMin
        val saveMinCNY = (saveMinLocal * fx).roundToInt()
        val saveMaxCNY = (saveMaxLocal * fx).roundToInt()
        return Pair(saveMinCNY, saveMaxCNY)
    }
}
