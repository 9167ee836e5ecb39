/*
 * Covers the home screen and the decision funnel, each reached from MainActivity. The @Before
 * method waits for the bottom bar, so every test starts on home after the launch screen. Tests
 * then walk the wizard, eligibility, route detail, payoff, the guided assessment with its server
 * score or local fallback, the improvement checklist and the insight feed. The private helpers at
 * the end build on each other: openChecklist calls answerAssessment, then profileThroughWizard.
 * Results are checked on screen, in JSON strings in preferences, in the backend's recorded
 * requests and, for home, in HomeViewModel's state.
 */
package com.eldarex.app

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.eldarex.app.ui.screens.home.HomeViewModel
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** Jobs 7 to 14: home and the decision funnel, each reached from MainActivity as a user does. */
class FunnelTest : AppTest() {
    /**
     * Runs before the rule starts the backend, so the app never receives the pop-ups.
     */
    init {
        // The stand-in's pop-ups (the ad shows on a first launch) are not what these tests are about.
        noPopups()
    }

    /** Home is up once the bottom bar shows (the launch screen has gone). */
    @Before
    fun home() = waitText("防骗预警")

    @Test
    fun homeShowsTheDecisionStartAndLoadsTipAlertsAndCountries() {
        // The unprofiled home shows the decision start and its entry points.
        waitText("先弄清能不能出去，再谈合同。")
        listOf("我能不能出去？", "怎么出去？", "出去值不值？", "2 分钟建档，看我能不能出去", "暂不建档，直接用免费工具")
            .forEach { assertTrue(it, hasText(it)) }
        // The unprofiled layout does not show the tip and alerts that HomeViewModel loads, so the
        // test reads the view model (made by the activity's Hilt factory) once it has loaded.
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // waitForIdle inside the loop lets the main looper run the loading work until isLoading
        // turns false.
        compose.waitUntil(15_000) { compose.waitForIdle(); !home.uiState.value.isLoading }
        val state = home.uiState.value
        // The tip shown must be one of the backend's dailyTips.
        assertTrue(state.dailyTip in backend.data.getAsJsonArray("dailyTips").map { it.asString })
        assertEquals("冒充劳务公司收取「名额费」", state.alerts.first().title)
        // All four alerts from the backend's data arrive, in order.
        assertEquals(4, state.alerts.size)
        assertTrue(state.countries.isNotEmpty())
    }

    @Test
    fun wizardKeepsItsDraftAndStoresTheProfile() {
        // The wizard sits behind the full-version gate, so it is bought first.
        tap("2 分钟建档，看我能不能出去")
        buyFullVersionAtGate()
        // Past the sixth chip, where a one-row list once ended.
        tap("四川")
        tap("下一步")
        waitText("第 2 步 / 共 3 步")
        // Leaves the wizard at step 2, then resumes it. Landing back on step 2 shows the draft was
        // kept.
        tap("稍后再填")
        tap("继续建档（已填 2/3）")
        waitText("第 2 步 / 共 3 步")
        tap("护理")
        tap("下一步")
        tap("新加坡")
        tap("看我能不能出去")
        waitText("已有路线结果")
        // The stored profile is checked as raw JSON substrings. The chosen region appears as its
        // code sg, and key names and spacing must match exactly.
        val profile = prefs().getString("work_profile_v2", null)!!
        listOf("\"hukouProvince\":\"四川\"", "\"trade\":\"护理\"", "\"targetRegions\":[\"sg\"]")
            .forEach { assertTrue(profile, profile.contains(it)) }
        // The draft is removed once the full profile is stored.
        assertNull(prefs().getString("work_profile_draft_v2", null))
        // Back on home, the stored profile gives the verdict layout with its top routes.
        back()
        waitText("查看完整结论")
        assertTrue(hasText("新加坡·建筑准证"))
    }

    @Test
    fun eligibilityListsTheEnginesVerdictsAndReadsThemAloud() {
        profileThroughWizard("建筑木工", "新加坡")
        // Summary counts for this trade and region: one route is open and four are not.
        waitText("能走 1 条 · 先补 2 条 · 硬门槛 2 · 窗口 0")
        listOf("新加坡·建筑准证 · eligible", "日本·建筑特定技能 · gap", "韩国·E-9 · gap",
            "日本·制造育成就劳 · blocked", "阿联酋·酒店服务 · blocked").forEach { assertTrue(it, hasText(it)) }

        // The English voice ranks one quality step higher, yet the test expects the Chinese voice
        // to be picked.
        val zh = Voice("zh-hq", Locale.CHINA, Voice.QUALITY_VERY_HIGH, Voice.LATENCY_NORMAL, false, emptySet())
        ShadowTextToSpeech.addVoice(Voice("en-hq", Locale.US, Voice.QUALITY_VERY_HIGH + 1, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowTextToSpeech.addVoice(zh)
        // The first tap creates the speech engine. Robolectric never calls onInit, so the test
        // delivers SUCCESS before the second tap actually speaks.
        tap("朗读结论")
        // Robolectric's engine never reports its start; the test delivers SUCCESS as a device does.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        compose.runOnUiThread { tts.onInitListener.onInit(TextToSpeech.SUCCESS) }
        tap("朗读结论")
        val script = screenTexts().first { it.startsWith("按你填的条件") }
        assertEquals("按你填的条件，我对照了公开政策", tts.spokenTextList.first())
        // The on-screen script is split at each Chinese full stop and blanks are dropped. For
        // "A。B。" the split gives A, B and an empty string, and the empty one is dropped. The
        // result must equal the chunks spoken, in order.
        assertEquals(script.split("。").filter { it.isNotBlank() }, tts.spokenTextList)
        assertEquals(zh, tts.currentVoice)
    }

    @Test
    fun routeDetailShowsTheRouteAndLocksIt() {
        profileThroughWizard("建筑木工", "新加坡")
        // The eligible route row opens its detail page.
        tap("新加坡·建筑准证 · eligible")
        waitText("新加坡 · Work Permit")
        listOf("开放中", "中介服务费：15,000–30,000 · 自付", "可做工种：建筑木工、焊工、电工")
            .forEach { assertTrue(it, hasText(it, substring = true)) }
        tap("锁定这条路线")
        waitText("已有路线结果")
        back()
        waitText("打开路线")
        // The locked route is stored by its id, not its display name.
        assertEquals("sg_wp_construction", prefs().getString("work_locked_route_id", null))
    }

    @Test
    fun payoffComputesTheRoutesPaybackFromHome() {
        tap("出去值不值？")
        buyFullVersionAtGate()
        // A generic payback estimate, since no profile exists yet.
        waitText("前期投入 ¥17,000–36,000 · 月攒 ¥3,700–7,400 · 约 3–10 个月回本")
        assertTrue(hasText("这是通用口径"))
        assertTrue(hasText("按 2026-01-15 的汇率，1 JPY ≈ 0.048 元。", substring = true))
        // The personalised entry leads to the wizard's first step.
        tap("2 分钟建档，按我的条件算")
        waitText("你是谁")
    }

    @Test
    fun guidedAssessmentScoresOnTheServerAfterConsent() {
        // Consent is the last step before scoring. Agreeing sends the answers to the backend.
        answerAssessment()
        tap("我同意")
        waitText("综合评分")
        assertTrue(hasText("57"))
        assertTrue(hasText("日本 · 特定技能1号（建筑）"))
        // The score came from the backend's evaluate endpoint.
        assertTrue(backend.requests.any { it.path == "api/v2/common/assessment/evaluate" })
        assertTrue(prefs().getString("work_assessment_result_v1", null)!!.contains("\"overallScore\":57"))
    }

    @Test
    fun guidedAssessmentFallsBackToTheLocalScoreWhenTheServerFails() {
        answerAssessment()
        // The backend stops after the answers but before consent, so the evaluate call fails. The
        // app then shows its own score of 69 and a different route label.
        backend.stop()
        tap("我同意")
        waitText("综合评分")
        assertTrue(hasText("69"))
        assertTrue(hasText("日本 · 技能实习/特定技能"))
        assertTrue(prefs().getString("work_assessment_result_v1", null)!!.contains("\"overallScore\":69"))
    }

    @Test
    fun checklistKeepsTicksAndSyncsWhenLoggedIn() {
        // The account must use the password openChecklist logs in with.
        val phone = "13800000001"
        register(phone, "secret1")
        openChecklist(loginAs = phone)
        // Consent was refused in openChecklist, so the assessment never reached the backend.
        assertFalse(backend.requests.any { it.path == "api/v2/common/assessment/evaluate" })
        assertTrue(hasText("来自本地估算"))
        // The first status chip moves from not started to in progress.
        tap("待开始", 0)
        waitText("进行中")
        assertTrue(hasText("已完成 0/", substring = true))
        val userId = backend.account(phone)!!.get("id").asString
        // Polls until the backend holds an in-progress item for this user. improvements may return
        // null before any sync, which counts as not yet.
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            backend.improvements(userId)?.any { it.asJsonObject.get("status").asString == "inProgress" } == true
        }
        assertTrue(prefs().getString("work_improvement_items_v1", null)!!.contains("\"status\":\"inProgress\""))
    }

    @Test
    fun insightFeedOpensADetailAndMarksItRead() {
        openChecklist()
        // Index 3 is the fourth button with this text, the one that opens the insight feed.
        tap("去使用工具", 3)
        waitText("看工资要看到手，不看名义")
        waitText("已读 0/3")
        tap("服务费有上限，超出的都要问清楚")
        waitText("信息差详情")
        assertTrue(hasText("用「费用估算」对照正常区间。"))
        back()
        // Opening one item raised the read count from 0 to 1.
        waitText("已读 1/3")
        assertTrue(prefs().getString("work_insight_read_ids_v1", null)!!.contains("srv_fee_standard"))
    }

    // ── 操作步骤 ──

    /** From home through the gate and the wizard's three steps to the eligibility result. */
    private fun profileThroughWizard(trade: String, region: String, buy: Boolean = true, birthYear: Float? = null) {
        tap("2 分钟建档，看我能不能出去")
        // buy is false when the full version was already bought earlier in the same test.
        if (buy) buyFullVersionAtGate()
        birthYear?.let { year ->
            waitText("你是谁")
            // Sets the first slider with a SetProgress action to the birth year, for example
            // 1965f.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(year) }
        }
        // The province is always the same, so routes vary only with trade, region and birth year.
        tap("河南")
        tap("下一步")
        tap(trade)
        tap("下一步")
        tap(region)
        tap("看我能不能出去")
        waitText("已有路线结果")
    }

    /** Cost estimator through the assistant, the gate, then all six assessment steps answered. */
    private fun answerAssessment() {
        // The assistant's button is found by its content description.
        compose.onAllNodesWithContentDescription("AI 助手")[0].performClick()
        tap("费用估算")
        buyFullVersionAtGate()
        tap("去评估")
        // Each of the first four steps gets an answer followed by next.
        listOf("日本", "建筑工程", "1-3年", "高中/中专").forEach { tap(it); tap("下一步") }
        // The fifth step is passed without choosing anything.
        tap("下一步")
        // Answer labels repeat, so the index picks which occurrence of the label is tapped.
        tap("错", 0)
        tap("错", 1)
        tap("对", 2)
        tap("提交评估")
    }

    /**
     * An assessment without AI consent (the local estimate), then a profile every route blocks:
     * the toolbox then offers the checklist. [loginAs] logs in on the way, after the assessment.
     */
    private fun openChecklist(loginAs: String? = null) {
        answerAssessment()
        // Refusing consent keeps the assessment local.
        tap("拒绝")
        tap("完成")
        back()
        // The login happens after the assessment, so the checklist syncs under that account.
        loginAs?.let { logIn(it, "secret1") }
        tap("工具箱")
        // Born 1965: every route's age threshold blocks, so the toolbox's top route is blocked.
        profileThroughWizard("焊工", "日本", buy = false, birthYear = 1965f)
        // Back returns from the wizard result to the toolbox, which then offers the checklist.
        back()
        tap("看要补什么")
        waitText("提升清单")
    }
}
