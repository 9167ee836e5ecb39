/*
 * Unit-tests EligibilityEngine directly on small catalogs built in code, with no app or backend
 * involved. The rule helper makes one WorkRule whose value is parsed JSON, and pass runs it
 * against a profile through evaluateRule. The route helper makes an open route with a default
 * worker-paid cost and a 5,000 monthly income, and catalog wraps routes for the jp and kr
 * countries. The tests cover single operators first, then the verdicts, scores, block kinds and
 * counts of a whole report, then the top-route order and the spoken script built from them.
 */
package com.eldarex.app.domain

import com.eldarex.app.data.model.WorkCatalog
import com.eldarex.app.data.model.WorkCostItem
import com.eldarex.app.data.model.WorkCountryV3
import com.eldarex.app.data.model.WorkLanguages
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.data.model.WorkRoute
import com.eldarex.app.data.model.WorkRule
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The eligibility rules: operators, route verdicts, the budget block, ordering and the spoken script. */
class EligibilityEngineTest {
    /**
     * A welder from Henan, born 1990, targeting Korea; the target region decides ties in the top
     * routes.
     */
    private val profile = WorkProfileV2(birthYear = 1990, hukouProvince = "河南", trade = "焊工", targetRegions = listOf("kr"))

    /**
     * The id is field.op, so two rules on the same field with the same operator share an id unless
     * it is copied with a new one.
     */
    private fun rule(field: String, op: String, value: String?, severity: String = "block", blockKind: String? = "hard",
                     label: String = "", fixTitle: String? = null, fixMonths: List<Int>? = null) =
        WorkRule(id = "$field.$op", field = field, op = op, value = value?.let { JsonParser.parseString(it) },
            severity = severity, blockKind = blockKind, label = label, fixTitle = fixTitle, fixMonths = fixMonths)

    private fun pass(rule: WorkRule, p: WorkProfileV2 = profile) = EligibilityEngine.evaluateRule(rule, p)

    /**
     * Every route gets the same 5,000 income, so routes differ only by their rules, cost and
     * status.
     */
    private fun route(id: String, vararg rules: WorkRule, countryId: String = "jp", status: String = "open",
                      cost: List<WorkCostItem> = listOf(WorkCostItem("服务费", listOf(10000.0, 10000.0), "worker"))) =
        WorkRoute(id = id, countryId = countryId, shortName = id, status = status, rules = rules.toList(),
            costCNY = cost, incomeLocalMonthly = listOf(5000.0, 5000.0))

    private fun catalog(vararg routes: WorkRoute) =
        WorkCatalog(countries = listOf(WorkCountryV3(id = "jp"), WorkCountryV3(id = "kr")), routes = routes.toList())

    @Test
    fun operatorsCompareTheProfileAsTheCatalogMeansIt() {
        assertTrue(pass(rule("trade", "eq", "\"焊工\"")))
        assertFalse(pass(rule("trade", "neq", "\"焊工\"")))
        assertTrue(pass(rule("trade", "in", "[\"电工\",\"焊工\"]")))
        // A value that is no list fails "in" and passes "notIn".
        assertFalse(pass(rule("trade", "in", "\"焊工\"")))
        assertFalse(pass(rule("hukouProvince", "notIn", "[\"河南\"]")))
        // The same non-list value passes "notIn", while a list that holds the profile's province
        // fails it.
        assertTrue(pass(rule("hukouProvince", "notIn", "\"河南\"")))
        // Language levels rank by their order in the ladder, the budget by the bucket's midpoint.
        val n4 = profile.copy(languages = WorkLanguages(ja = "N4"))
        // N4 ranks at or above N5 in the ladder, but below N3+.
        assertTrue(pass(rule("languages.ja", "gte", "\"N5\""), n4))
        assertFalse(pass(rule("languages.ja", "gte", "\"N3+\""), n4))
        // The 3-6 bucket's midpoint clears 30,000, and the 1-3 bucket's does not.
        assertTrue(pass(rule("budgetCNY", "gte", "30000"), profile.copy(budgetCNY = "3-6")))
        assertFalse(pass(rule("budgetCNY", "gte", "30000"), profile.copy(budgetCNY = "1-3")))
        // Age counts against 2026 with both bounds inclusive: born 1990 is 36.
        assertTrue(pass(rule("birthYear", "ageBetween", "[18,36]")))
        assertFalse(pass(rule("birthYear", "ageBetween", "[18,35]")))
        assertTrue(pass(rule("birthYear", "lte", "1990")))
        val certified = profile.copy(certificates = listOf("焊工证"))
        assertTrue(pass(rule("certificates", "contains", "\"焊工证\""), certified))
        // A list value fails "contains" even for a certificate the profile does not hold.
        assertFalse(pass(rule("certificates", "contains", "[\"电工证\"]"), certified))
        // The profile has no family plan, so "exists" fails.
        assertFalse(pass(rule("familyPlan", "exists", null)))
        // An unknown operator fails the rule.
        assertFalse(pass(rule("trade", "like", "\"焊工\"")))
        assertTrue(pass(rule("exists", "like", null)))
    }

    @Test
    fun routesGetVerdictsScoresAndBlockKinds() {
        val report = EligibilityEngine.evaluate(profile, catalog(
            route("open", rule("trade", "in", "[\"焊工\"]"),
                cost = listOf(WorkCostItem("服务费", listOf(10000.0, 20000.0), "worker"), WorkCostItem("机票", listOf(90000.0, 90000.0), "employer"))),
            route("twoGaps", rule("languages.ja", "gte", "\"N4\"", "gap"), rule("languages.en", "gte", "\"IELTS_5_55\"", "gap")),
            route("window", rule("trade", "in", "[\"电工\"]", blockKind = "window")),
            route("budget", cost = listOf(WorkCostItem("服务费", listOf(50000.0, 60000.0), "either"))),
            route("unmarked", rule("trade", "in", "[\"电工\"]", blockKind = "window"), rule("birthYear", "ageBetween", "[18,30]", blockKind = null)),
            route("closed", status = "closed"),
        ))
        val byId = report.byRoute.associateBy { it.routeId }
        // The closed route is left out of byRoute, and the others keep catalog order.
        assertEquals(listOf("open", "twoGaps", "window", "budget", "unmarked"), report.byRoute.map { it.routeId })
        assertEquals(listOf("eligible", "gap", "blocked", "blocked", "blocked"), report.byRoute.map { it.verdict })
        assertEquals(listOf(100, 70, 0, 0, 0), report.byRoute.map { it.score })
        // A block without a kind counts as hard; only all-window failures make a window block.
        assertEquals(listOf(null, null, "window", "hard", "hard"), report.byRoute.map { it.blockKind })
        // Half the worker's own outlay above the budget's midpoint adds the hard budget block.
        assertEquals(listOf("budget_budget_hard"), byId.getValue("budget").failedBlocks.map { it.id })
        // 10,000 and 20,000 paid by the worker over the 5,000 income give 2 and 4; the employer's
        // 90,000 airfare does not enter.
        assertEquals(listOf(2, 4), byId.getValue("open").paybackMonths)
        // The two hard blocks are the budget and unmarked routes.
        assertEquals(listOf(1, 1, 2, 1), report.overall.let { listOf(it.eligibleCount, it.gapCount, it.blockedHardCount, it.blockedWindowCount) })
    }

    @Test
    fun topRoutesAndTheSpokenScriptFollowTheVerdicts() {
        // Only the Japanese gap has a fix title and fix months, and the script uses that title in
        // place of its label.
        val ja = rule("languages.ja", "gte", "\"N4\"", "gap", label = "日语 N4", fixTitle = "日语补到 N4", fixMonths = listOf(4, 8))
        val en = rule("languages.en", "gte", "\"IELTS_5_55\"", "gap", label = "英语 5 分")
        val ko = rule("languages.ko", "gte", "\"EPS_TOPIK_passed\"", "gap", label = "韩语 EPS")
        val report = EligibilityEngine.evaluate(profile, catalog(
            route("b", ja, en),
            route("c", ko.copy(id = "ko2"), countryId = "jp"),
            route("k", ko, countryId = "kr"),
            route("w", rule("trade", "in", "[\"电工\"]", blockKind = "window", label = "窗口关闭")),
            route("a", cost = listOf(WorkCostItem("服务费", listOf(10000.0, 20000.0), "worker"))),
            route("f", rule("birthYear", "ageBetween", "[18,30]", label = "年龄 18–30 岁")),
        ))
        // Eligible first, then by score; equal scores put the profile's target region first.
        assertEquals(listOf("a", "k", "c"), report.topRoutes.map { it.routeId })
        // The script counts routes per verdict, lists gap fixes in the order first met, names the
        // hard block's label, and quotes the payback of the first top route.
        assertEquals(
            "按你填的条件，我对照了公开政策。" +
                "有 1 条路，你现在就能走。首选 a。" +
                "有 3 条路，先补 日语补到 N4、英语 5 分、韩语 EPS。补齐大概 4 到 8 个月。" +
                "有 1 条路目前走不通，卡在 年龄 18–30 岁 这些硬门槛。" +
                "有 1 条路今年没有报名通道，明年可以再看。" +
                "a 按保守算法，大概 2 到 4 个月回本。这不是保证收入，政策以官方为准。",
            report.speakScript,
        )
        // Without fix months the range falls back to 1 to 6; equal payback bounds are one number.
        assertEquals(
            "按你填的条件，我对照了公开政策。有 1 条路，先补 韩语 EPS。补齐大概 1 到 6 个月。" +
                "k 按保守算法，大概 2 个月回本。这不是保证收入，政策以官方为准。",
            EligibilityEngine.evaluate(profile, catalog(route("k", ko, countryId = "kr"))).speakScript,
        )
    }
}
