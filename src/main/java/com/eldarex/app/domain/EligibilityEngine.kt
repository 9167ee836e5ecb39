/*
 * Judges every catalog route whose status is open, opening_soon or closing against one profile and
 * builds a report from the results. evaluate runs evaluateRoute on each route. evaluateRoute tests
 * each rule through evaluateRule, which reads the profile value with getField, converts the rule's
 * JSON value with jsonValue and compares the two in evalOp. It then adds a budget check, scores
 * the route and asks PayoffCalculator for payback figures. The object keeps no mutable state, and
 * the spoken script is built last because it reads the finished counts and top routes.
 */
package com.eldarex.app.domain

import com.google.gson.JsonElement
import com.eldarex.app.data.model.RouteVerdict
import com.eldarex.app.data.model.WorkCatalog
import com.eldarex.app.data.model.WorkEligibilityReport
import com.eldarex.app.data.model.WorkOverallCounts
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.data.model.WorkRoute
import com.eldarex.app.data.model.WorkRule
import com.eldarex.app.data.model.WorkTopRoute
import java.time.Instant

// 端侧资格判定引擎：按用户档案逐条比对路线规则，生成判定报告与播报文本
object EligibilityEngine {
    /**
     * Age is this fixed year minus birthYear, not the current date; birthYear 1990 gives age 36.
     */
    const val EVAL_YEAR = 2026

    /**
     * Midpoint in CNY for each budget bucket. An unknown bucket maps to 0.0 in both the budget
     * check and budget gte rules.
     */
    private val budgetMid = mapOf("lt1" to 5000.0, "1-3" to 20000.0, "3-6" to 45000.0, "6-12" to 90000.0, "12+" to 150000.0)
    /**
     * A level's rank is its index in the list. An unknown language or level ranks 0, the same as
     * "none".
     */
    private val langOrder = mapOf(
        "ja" to listOf("none", "N5", "N4", "N3+"),
        "ko" to listOf("none", "EPS_TOPIK_prep", "EPS_TOPIK_passed", "TOPIK3+"),
        "en" to listOf("none", "IELTS_lt5", "IELTS_5_55", "IELTS_6+"),
        "ar" to listOf("none", "basic"),
    )

    fun evaluate(profile: WorkProfileV2, catalog: WorkCatalog): WorkEligibilityReport {
        // Routes with any other status are dropped and appear in neither the counts nor byRoute.
        val routes = catalog.routes.filter { it.status in setOf("open", "opening_soon", "closing") }
        val byRoute = routes.map { evaluateRoute(it, profile, catalog) }
        val overall = WorkOverallCounts(
            eligibleCount = byRoute.count { it.verdict == "eligible" },
            gapCount = byRoute.count { it.verdict == "gap" },
            blockedHardCount = byRoute.count { it.verdict == "blocked" && it.blockKind == "hard" },
            blockedWindowCount = byRoute.count { it.verdict == "blocked" && it.blockKind == "window" },
        )
        // Eligible routes come before gap, then blocked. Within a verdict a higher score wins, and
        // then a route in the user's target regions; the stable sort keeps catalog order for
        // remaining ties.
        val topRoutes = byRoute
            .sortedWith(
                compareBy<RouteVerdict> { rank(it.verdict) }
                    .thenByDescending { it.score }
                    .thenBy { if (profile.targetRegions.contains(it.countryId)) 0 else 1 },
            )
            .take(3)
            .map { WorkTopRoute(it.routeId, it.verdict, it.score, it.paybackMonths, it.savingCNYMonthly) }
        // The script starts empty and is filled by the copy below, because composing it needs the
        // counts and top routes from this report.
        val base = WorkEligibilityReport(
            catalogVersion = catalog.catalogVersion,
            generatedAt = Instant.now().toString(),
            overall = overall,
            topRoutes = topRoutes,
            byRoute = byRoute,
            speakScript = "",
        )
        return base.copy(speakScript = composeSpeakScript(base, catalog))
    }

    private fun evaluateRoute(route: WorkRoute, profile: WorkProfileV2, catalog: WorkCatalog): RouteVerdict {
        val failedBlocks = mutableListOf<WorkRule>()
        val gaps = mutableListOf<WorkRule>()
        for (rule in route.rules) {
            // A passing rule is skipped. A failing rule is a blocker only when its severity is
            // "block"; every other severity counts as a gap.
            if (evaluateRule(rule, profile)) continue
            if (rule.severity == "block") failedBlocks.add(rule) else gaps.add(rule)
        }
        // Outlay sums the lower bound (first range element) of each cost paid by "worker" or
        // "either". Lower bounds of 30000 and 20000 give 50000, and budget "1-3" (20000) is under
        // 25000, so the route gains a hard block.
        val budget = budgetMid[profile.budgetCNY] ?: 0.0
        val hardOutlay = route.costCNY.filter { it.payer == "worker" || it.payer == "either" }.sumOf { it.range.getOrElse(0) { 0.0 } }
        // 预算中值不足自付前期投入下限的一半时，追加一条硬门槛
        if (hardOutlay > 0 && budget < hardOutlay * 0.5) {
            // The synthetic rule's blockKind is "hard", so this check alone turns the verdict to
            // blocked with kind hard.
            failedBlocks.add(
                WorkRule(
                    id = route.id + "_budget_hard",
                    field = "budgetCNY", op = "gte", value = null, severity = "block", blockKind = "hard",
                    label = "预算不足一半前期投入",
                    failText = "按保守口径，当前预算不到这条路线前期投入的一半",
                    fixable = true,
                    fixDimension = "budget", fixTitle = "提高可支配预算或改选更低投入路线",
                ),
            )
        }
        val verdict = when {
            failedBlocks.isNotEmpty() -> "blocked"
            gaps.isNotEmpty() -> "gap"
            else -> "eligible"
        }
        // A block with no blockKind counts as hard. The kind is "window" only when every failed
        // block is a window block.
        val hasHard = failedBlocks.any { it.blockKind == "hard" || it.blockKind == null }
        val blockKind: String? = if (failedBlocks.isEmpty()) null else if (hasHard) "hard" else "window"
        // A gap route loses 15 points per gap, floored at 0: 3 gaps give 55 and 7 or more give 0.
        val score = when (verdict) {
            "eligible" -> 100
            "gap" -> maxOf(0, 100 - gaps.size * 15)
            else -> 0
        }
        // first throws if the catalog has no country with the route's countryId.
        val country = catalog.countries.first { it.id == route.countryId }
        // Housing is included. The payback list is [min, max], and the monthly saving reported is
        // the maximum.
        val payoff = PayoffCalculator.compute(route, country, includeHousing = true)
        return RouteVerdict(
            routeId = route.id,
            countryId = route.countryId,
            verdict = verdict,
            score = score,
            failedBlocks = failedBlocks,
            gaps = gaps,
            blockKind = blockKind,
            paybackMonths = listOf(payoff.paybackMin, payoff.paybackMax),
            savingCNYMonthly = payoff.savingMax,
        )
    }

    fun evaluateRule(rule: WorkRule, profile: WorkProfileV2): Boolean {
        // A rule whose field is literally "exists" passes without looking at the profile.
        if (rule.field == "exists") return true
        return evalOp(rule.op, getField(profile, rule.field), jsonValue(rule.value), profile, rule.field)
    }

    /**
     * An unrecognised field or language yields null, which evalOp then compares as a missing
     * value.
     */
    private fun getField(p: WorkProfileV2, field: String): Any? = when {
        field.startsWith("languages.") -> {
            val lang = field.removePrefix("languages.")
            when (lang) {
                "ja" -> p.languages.ja
                "ko" -> p.languages.ko
                "en" -> p.languages.en
                "ar" -> p.languages.ar
                else -> null
            }
        }
        field == "birthYear" -> p.birthYear
        field == "hukouProvince" -> p.hukouProvince
        field == "education" -> p.education
        field == "trade" -> p.trade
        field == "certificates" -> p.certificates
        field == "experienceYears" -> p.experienceYears
        field == "budgetCNY" -> p.budgetCNY
        field == "hasCriminalRecord" -> p.hasCriminalRecord
        field == "overseasHistory" -> p.overseasHistory
        field == "healthFlags" -> p.healthFlags
        field == "familyPlan" -> p.familyPlan
        field == "targetRegions" -> p.targetRegions
        else -> null
    }

    /**
     * Arrays become lists recursively, and primitives become Boolean, Number or String. Any other
     * element, such as an object, is kept as its JSON text.
     */
    private fun jsonValue(el: JsonElement?): Any? {
        if (el == null || el.isJsonNull) return null
        return when {
            el.isJsonArray -> el.asJsonArray.map { jsonValue(it) }
            el.isJsonPrimitive -> {
                val prim = el.asJsonPrimitive
                when {
                    prim.isBoolean -> prim.asBoolean
                    prim.isNumber -> prim.asNumber
                    else -> prim.asString
                }
            }
            else -> el.toString()
        }
    }

    private fun langRank(lang: String, v: Any?): Int {
        val order = langOrder[lang] ?: return 0
        if (v == null) return 0
        val s = v.toString()
        val idx = order.indexOf(s)
        return if (idx >= 0) idx else 0
    }

    /**
     * Null or non-numeric text becomes 0.0, so a missing value passes "gte 0" and "lte" with a
     * positive limit.
     */
    private fun asNumber(v: Any?): Double {
        if (v is Number) return v.toDouble()
        return v?.toString()?.toDoubleOrNull() ?: 0.0
    }

    private fun evalOp(op: String, actual: Any?, expected: Any?, p: WorkProfileV2, field: String): Boolean {
        return when (op) {
            "eq" -> actual?.toString() == expected?.toString()
            "neq" -> actual?.toString() != expected?.toString()
            "in" -> (expected as? List<*>)?.map { it.toString() }?.any { it == actual?.toString() } == true
            "notIn" -> {
                // If the expected value is not a list, notIn passes; "in" with the same value
                // fails.
                val list = expected as? List<*> ?: return true
                !list.map { it.toString() }.any { it == actual?.toString() }
            }
            "gte" -> when {
                // Languages compare by rank. A profile at N4 (rank 2) passes an N5 requirement
                // (rank 1).
                field.startsWith("languages.") -> {
                    val lang = field.removePrefix("languages.")
                    langRank(lang, actual) >= langRank(lang, expected)
                }
                // The budget bucket becomes its midpoint before comparing: "3-6" gives 45000,
                // which passes a minimum of 40000.
                field == "budgetCNY" -> (budgetMid[actual?.toString()] ?: 0.0) >= asNumber(expected)
                else -> asNumber(actual) >= asNumber(expected)
            }
            "lte" -> asNumber(actual) <= asNumber(expected)
            "exists" -> actual != null && actual.toString().isNotBlank()
            "ageBetween" -> {
                // Both bounds are inclusive, and a missing bound reads as 0.0. Age 36 passes [18,
                // 40].
                val list = expected as? List<*> ?: return false
                val age = (EVAL_YEAR - p.birthYear).toDouble()
                age >= asNumber(list.getOrNull(0)) && age <= asNumber(list.getOrNull(1))
            }
            "contains" -> {
                // A profile value that is not a list counts as empty, so the rule fails. A scalar
                // expected value is treated as a one-item list, and any single match passes.
                val arr = (actual as? List<*>)?.map { it.toString() } ?: emptyList()
                val targets = (expected as? List<*>)?.map { it.toString() } ?: listOf(expected?.toString() ?: "")
                targets.any { it in arr }
            }
            else -> false
        }
    }

    /**
     * Any verdict other than eligible or gap sorts with blocked.
     */
    private fun rank(v: String): Int = when (v) {
        "eligible" -> 0; "gap" -> 1; else -> 2
    }

    private fun composeSpeakScript(r: WorkEligibilityReport, catalog: WorkCatalog): String {
        val top = r.topRoutes.firstOrNull()
        // The name is empty when there is no top route or its id is not in the catalog.
        val topName = top?.let { tr -> catalog.routes.firstOrNull { it.id == tr.routeId }?.shortName } ?: ""
        val parts = mutableListOf<String>()
        parts.add("按你填的条件，我对照了公开政策。")
        if (r.overall.eligibleCount > 0) {
            parts.add("有 ${r.overall.eligibleCount} 条路，你现在就能走。首选 $topName。")
        }
        if (r.overall.gapCount > 0) {
            val gapRoutes = r.byRoute.filter { it.verdict == "gap" }
            // At most three fixes across all gap routes, with each rule's label used when it has
            // no fixTitle.
            val gapItems = gapRoutes.flatMap { v -> v.gaps.map { rule -> rule.fixTitle ?: rule.label } }.take(3)
            val months = gapRoutes.flatMap { v -> v.gaps.flatMap { rule -> rule.fixMonths ?: emptyList() } }
            // With no fixMonths on any gap rule, the spoken range defaults to 1 to 6 months.
            val a = months.minOrNull() ?: 1
            val b = months.maxOrNull() ?: 6
            parts.add("有 ${r.overall.gapCount} 条路，先补 ${gapItems.joinToString("、").ifBlank { "条件" }}。补齐大概 $a 到 $b 个月。")
        }
        if (r.overall.blockedHardCount > 0) {
            // Only hard-blocked routes list their blocking labels; window-blocked routes are
            // spoken as a count alone.
            val blocked = r.byRoute.filter { it.verdict == "blocked" && it.blockKind == "hard" }
            val items = blocked.flatMap { v -> v.failedBlocks.map { rule -> rule.label } }.take(3)
            parts.add("有 ${r.overall.blockedHardCount} 条路目前走不通，卡在 ${items.joinToString("、").ifBlank { "硬门槛" }} 这些硬门槛。")
        }
        if (r.overall.blockedWindowCount > 0) {
            parts.add("有 ${r.overall.blockedWindowCount} 条路今年没有报名通道，明年可以再看。")
        }
        if (top != null) {
            val a = top.paybackMonths.getOrElse(0) { 0 }
            // With a single payback value the maximum repeats the minimum, and equal bounds are
            // spoken as one number.
            val b = top.paybackMonths.getOrElse(1) { a }
            val months = if (a == b) "$a" else "$a 到 $b"
            parts.add("$topName 按保守算法，大概 $months 个月回本。这不是保证收入，政策以官方为准。")
        }
        return parts.joinToString("")
    }
}
