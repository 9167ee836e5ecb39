package com.eldarex.app

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.eldarex.app.ui.screens.home.HomeViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** Jobs 7 to 14: home and the decision funnel, each reached from MainActivity as a user does. */
class FunnelTest : AppTest() {
    init {
        // The stand-in's ad pop-up (shown on a first launch) is not what these tests are about.
        backend.data.getAsJsonArray("adPopups").forEach { it.asJsonObject.addProperty("isActive", false) }
    }

    @get:Rule
    val dump = object : TestWatcher() {
        override fun failed(e: Throwable, d: Description) { println("SCREEN(${d.methodName}): " + screenTexts().joinToString(" | ")) }
    }

    /** Home is up once the bottom bar shows (the launch screen has gone). */
    @Before
    fun home() = waitText("防骗预警")

    @Test
    fun homeShowsTheDecisionStartAndLoadsTipAlertsAndCountries() {
        waitText("先弄清能不能出去，再谈合同。")
        listOf("我能不能出去？", "怎么出去？", "出去值不值？", "2 分钟建档，看我能不能出去", "暂不建档，直接用免费工具")
            .forEach { assertTrue(it, hasText(it)) }
        // The unprofiled layout does not show the tip and alerts that HomeViewModel loads, so the
        // test reads the view model (made by the activity's Hilt factory) once it has loaded.
        val home = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        compose.waitUntil(15_000) { compose.waitForIdle(); !home.uiState.value.isLoading }
        val state = home.uiState.value
        assertTrue(state.dailyTip in backend.data.getAsJsonArray("dailyTips").map { it.asString })
        assertEquals("冒充劳务公司收取「名额费」", state.alerts.first().title)
        assertEquals(4, state.alerts.size)
        assertTrue(state.countries.isNotEmpty())
    }

    @Test
    fun wizardKeepsItsDraftAndStoresTheProfile() {
        press("2 分钟建档，看我能不能出去")
        buyFullVersionAtGate()
        press("河南")
        press("下一步")
        waitText("第 2 步 / 共 3 步")
        press("稍后再填")
        press("继续建档（已填 2/3）")
        waitText("第 2 步 / 共 3 步")
        press("建筑木工")
        press("下一步")
        press("新加坡")
        press("看我能不能出去")
        waitText("已有路线结果")
        val profile = prefs().getString("work_profile_v2", null)!!
        listOf("\"hukouProvince\":\"河南\"", "\"trade\":\"建筑木工\"", "\"targetRegions\":[\"sg\"]")
            .forEach { assertTrue(profile, profile.contains(it)) }
        assertNull(prefs().getString("work_profile_draft_v2", null))
        // Back on home, the stored profile gives the verdict layout with its top routes.
        back()
        waitText("查看完整结论")
        assertTrue(hasText("新加坡·建筑准证"))
    }

    @Test
    fun eligibilityListsTheEnginesVerdictsAndReadsThemAloud() {
        profileThroughWizard("建筑木工", "新加坡")
        waitText("能走 1 条 · 先补 2 条 · 硬门槛 2 · 窗口 0")
        listOf("新加坡·建筑准证 · eligible", "日本·建筑特定技能 · gap", "韩国·E-9 · gap",
            "日本·制造育成就劳 · blocked", "阿联酋·酒店服务 · blocked").forEach { assertTrue(it, hasText(it)) }

        val zh = Voice("zh-hq", Locale.CHINA, Voice.QUALITY_VERY_HIGH, Voice.LATENCY_NORMAL, false, emptySet())
        ShadowTextToSpeech.addVoice(Voice("en-hq", Locale.US, Voice.QUALITY_VERY_HIGH + 1, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowTextToSpeech.addVoice(zh)
        press("朗读结论")
        // Robolectric's engine never reports its start; the test delivers SUCCESS as a device does.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        compose.runOnUiThread { tts.onInitListener.onInit(TextToSpeech.SUCCESS) }
        press("朗读结论")
        val script = screenTexts().first { it.startsWith("按你填的条件") }
        assertEquals("按你填的条件，我对照了公开政策", tts.spokenTextList.first())
        assertEquals(script.split("。").filter { it.isNotBlank() }, tts.spokenTextList)
        assertEquals(zh, tts.currentVoice)
    }

    @Test
    fun routeDetailShowsTheRouteAndLocksIt() {
        profileThroughWizard("建筑木工", "新加坡")
        press("新加坡·建筑准证 · eligible")
        waitText("新加坡 · Work Permit")
        listOf("开放中", "中介服务费：15,000–30,000 · 自付", "可做工种：建筑木工、焊工、电工")
            .forEach { assertTrue(it, hasText(it, substring = true)) }
        press("锁定这条路线")
        waitText("已有路线结果")
        back()
        waitText("打开路线")
        assertEquals("sg_wp_construction", prefs().getString("work_locked_route_id", null))
    }

    @Test
    fun payoffComputesTheRoutesPaybackFromHome() {
        press("出去值不值？")
        buyFullVersionAtGate()
        waitText("前期投入 ¥17,000–36,000 · 月攒 ¥3,700–7,400 · 约 3–10 个月回本")
        assertTrue(hasText("这是通用口径"))
        assertTrue(hasText("按 2026-01-15 的汇率，1 JPY ≈ 0.048 元。", substring = true))
    }

    @Test
    fun guidedAssessmentScoresOnTheServerAfterConsent() {
        answerAssessment()
        press("我同意")
        waitText("综合评分")
        assertTrue(hasText("57"))
        assertTrue(hasText("日本 · 特定技能1号（建筑）"))
        assertTrue(backend.requests.any { it.path == "api/v2/common/assessment/evaluate" })
        assertTrue(prefs().getString("work_assessment_result_v1", null)!!.contains("\"overallScore\":57"))
    }

    @Test
    fun guidedAssessmentFallsBackToTheLocalScoreWhenTheServerFails() {
        answerAssessment()
        backend.stop()
        press("我同意")
        waitText("综合评分")
        assertTrue(hasText("69"))
        assertTrue(hasText("日本 · 技能实习/特定技能"))
        assertTrue(prefs().getString("work_assessment_result_v1", null)!!.contains("\"overallScore\":69"))
    }

    @Test
    fun checklistKeepsTicksAndSyncsWhenLoggedIn() {
        val phone = "13800000001"
        register(phone)
        openChecklist(loginAs = phone)
        assertFalse(backend.requests.any { it.path == "api/v2/common/assessment/evaluate" })
        assertTrue(hasText("来自本地估算"))
        press("待开始", 0)
        waitText("进行中")
        assertTrue(hasText("已完成 0/", substring = true))
        val userId = backend.account(phone)!!.get("id").asString
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            backend.improvements(userId)?.any { it.asJsonObject.get("status").asString == "inProgress" } == true
        }
        assertTrue(prefs().getString("work_improvement_items_v1", null)!!.contains("\"status\":\"inProgress\""))
    }

    @Test
    fun insightFeedOpensADetailAndMarksItRead() {
        openChecklist()
        press("去使用工具", 3)
        waitText("看工资要看到手，不看名义")
        waitText("已读 0/3")
        press("服务费有上限，超出的都要问清楚")
        waitText("信息差详情")
        assertTrue(hasText("用「费用估算」对照正常区间。"))
        back()
        waitText("已读 1/3")
        assertTrue(prefs().getString("work_insight_read_ids_v1", null)!!.contains("srv_fee_standard"))
    }

    // ── 操作步骤 ──

    /** From home through the gate and the wizard's three steps to the eligibility result. */
    private fun profileThroughWizard(trade: String, region: String, buy: Boolean = true, birthYear: Float? = null) {
        press("2 分钟建档，看我能不能出去")
        if (buy) buyFullVersionAtGate()
        birthYear?.let { year ->
            waitText("你是谁")
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(year) }
        }
        press("河南")
        press("下一步")
        press(trade)
        press("下一步")
        press(region)
        press("看我能不能出去")
        waitText("已有路线结果")
    }

    /** Cost estimator through the assistant, the gate, then all six assessment steps answered. */
    private fun answerAssessment() {
        compose.onAllNodesWithContentDescription("AI 助手")[0].performClick()
        press("费用估算")
        buyFullVersionAtGate()
        press("去评估")
        listOf("日本", "建筑工程", "1-3年", "高中/中专").forEach { press(it); press("下一步") }
        press("下一步")
        press("错", 0)
        press("错", 1)
        press("对", 2)
        press("提交评估")
    }

    /**
     * An assessment without AI consent (the local estimate), then a profile every route blocks:
     * the toolbox then offers the checklist. [loginAs] logs in on the way, after the assessment.
     */
    private fun openChecklist(loginAs: String? = null) {
        answerAssessment()
        press("拒绝")
        press("完成")
        back()
        loginAs?.let { phone ->
            press("我的")
            press("登录 / 注册")
            input("请输入手机号", phone)
            input("请输入密码（至少6位）", "secret1")
            press("登 录")
            // Back on the profile once the login has popped itself, before the next tab is tapped.
            waitText("手机号 $phone")
        }
        press("工具箱")
        // Born 1965: every route's age threshold blocks, so the toolbox's top route is blocked.
        profileThroughWizard("焊工", "日本", buy = false, birthYear = 1965f)
        back()
        press("看要补什么")
        waitText("提升清单")
    }

    /** Taps a text as a user does, scrolling it into view first (the screen cuts long pages). */
    private fun press(text: String, index: Int = 0) {
        waitText(text)
        val node = compose.onAllNodesWithText(text)[index]
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    private fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    private fun input(placeholder: String, value: String) {
        waitText(placeholder)
        compose.onAllNodesWithText(placeholder)[0].performTextInput(value)
    }

    /** An account that already exists on the stand-in (registered elsewhere). */
    private fun register(phone: String) {
        val conn = URL(backend.baseUrl + "api/auth/register").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("{\"phone\":\"$phone\",\"password\":\"secret1\"}".toByteArray()) }
        assertEquals(200, conn.responseCode)
    }
}
