package com.eldarex.app.util

import kotlin.math.abs

/**
 * Formats numeric ranges for display: at most one min–max span for salary, short text for payback.
 */
object WorkNumberFormat {
    /** Payback values at or above this are treated as unknown. */
    const val PAYBACK_SENTINEL = 999

    /**
     * Payback months: list [min, max] or a single value. Returns null when empty, non-positive or at the sentinel.
     */
    fun payback(months: List<Int>): String? {
        val a = months.firstOrNull() ?: return null
        // A one-element list acts as both ends; order is normalised by min/max.
        val b = if (months.size > 1) months[1] else a
        val lo = minOf(a, b)
        val hi = maxOf(a, b)
        if (lo <= 0 || hi <= 0) return null
        if (lo >= PAYBACK_SENTINEL || hi >= PAYBACK_SENTINEL) return null
        return when (lo) {
            hi -> "${lo}"
            else -> "$lo–$hi"
        }
    }

    /**
     * Salary range, period min–max. Rounds endpoints to 100 when |v|>=1000. groupedInt commas. At most one span; no 3+ " – ".
     */
    fun cny(range: List<Double>): String? {
        val a = range.firstOrNull() ?: return null
        val b = if (range.size > 1) range[1] else a
        // Ends are rounded before comparing, so 12280 and 12320 both become 12300 and show as
        // "12,300".
        val low = roundHundreds(minOf(a, b))
        val high = roundHundreds(maxOf(a, b))
        if (high <= 0.0) return null
        val clampedLow = maxOf(low, 0.0)
        return if (abs(clampedLow - high) < 0.5) groupedInt(high) else "${groupedInt(clampedLow)}–${groupedInt(high)}"
    }

    /**
     * Range shown in 万 units (value / 10000), with the lower bound clamped to 0.
     */
    fun cnyWan(range: List<Double>): String? {
        val a = range.firstOrNull() ?: return null
        val b = if (range.size > 1) range[1] else a
        val lo = maxOf(minOf(a, b), 0.0)
        val hi = maxOf(a, b)
        if (hi <= 0.0) return null
        return if (abs(lo - hi) < 0.5) {
            "${formatWan(hi)} 万"
        } else {
            "${formatWan(lo)}–${formatWan(hi)} 万"
        }
    }

    private fun formatWan(d: Double): String {
        val w = d / 10_000.0
        // From 10 万 upward the decimal is dropped: 123000 gives "12", 45000 gives "4.5".
        return if (w >= 10.0 || w == w.toLong().toDouble()) "%.0f".format(w) else "%.1f".format(w)
    }

    /**
     * Values of 10000 or more are shown in 万 units, smaller ones with thousands separators.
     * Collapses to one value when both ends are within 0.5 of each other.
     */
    fun compactLocal(range: List<Double>): String {
        val a = range.firstOrNull() ?: return "0"
        val b = if (range.size > 1) range[1] else a
        val lo = minOf(a, b)
        val hi = maxOf(a, b)
        if (hi >= 10_000.0) {
            // Once hi reaches 10000, both ends use 万: 5000–20000 gives "0.5–2 万".
            return if (abs(lo - hi) < 0.5) {
                "${formatWanCompact(hi)} 万"
            } else {
                "${formatWanCompact(lo)}–${formatWanCompact(hi)} 万"
            }
        }
        return if (abs(lo - hi) < 0.5) groupedInt(hi) else "${groupedInt(lo)}–${groupedInt(hi)}"
    }

    private fun formatWanCompact(d: Double): String {
        val w = d / 10_000.0
        return if (w == w.toLong().toDouble()) "%.0f".format(w) else "%.1f".format(w)
    }

    fun groupedInt(v: Double): String {
        val r = kotlin.math.round(v).toLong()
        // The sign is taken off before grouping and put back after, so no comma lands next to it.
        val neg = r < 0
        val str = abs(r).toString()
        val sb = StringBuilder()
        var i = 0
        for (c in str.reversed()) {
            // Digits are walked from the right so commas fall every three from the end: 1234567.4
            // becomes "1,234,567".
            if (i > 0 && i % 3 == 0) sb.append(',')
            sb.append(c)
            i++
        }
        val res = sb.reverse()
        return if (neg) "-$res" else res.toString()
    }

    private fun roundHundreds(v: Double): Double {
        // Only values of at least 1000 in magnitude are rounded: 12345 becomes 12300, 999 stays
        // 999.
        if (abs(v) >= 1000) {
            return kotlin.math.round(v / 100.0) * 100.0
        }
        return v
    }
}
