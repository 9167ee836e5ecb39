/*
 * Runs the toolbox, country and alerts features from MainActivity against the backend, with
 * pop-ups off. openFromToolbox reaches a tool and buys at its gate when needed.
 * profileAndLockRoute goes through the gated profile wizard and locks the report's top route,
 * because the cost, company check and plan tools appear only after a route is locked. The tests
 * then check the screen texts the app computes or receives, the backend requests it makes, and the
 * intents and preferences it leaves behind.
 */
package com.eldarex.app

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.eldarex.app.data.storage.DepartureChecklistStorage
import com.eldarex.app.di.AIConsentEntryPoint
import com.eldarex.app.ui.screens.contract.ContractScanViewModel
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 15 to 25: countries, the toolbox, its tools and the alerts tab, from MainActivity. */
class ToolsTest : AppTest() {
    /**
     * Runs before the app starts, so the pop-up flow is already off when the app checks for it.
     */
    init {
        // The pop-ups are not what these tests are about: switched off before the app asks.
        noPopups()
    }

    /** Opens a tool from the toolbox tab of a user without a profile; the gated ones are bought at their gate. */
    private fun openFromToolbox(entry: String, gated: Boolean = true) {
        // gated=false is for tools that are free or whose gate the test handles itself.
        tap("工具箱")
        tap(entry)
        if (gated) buyFullVersionAtGate()
    }

    /** Builds the work profile (the wizard is gated: bought there) and locks the top route in the toolbox. */
    private fun profileAndLockRoute() {
        // The profile wizard sits behind the gate, so the purchase comes first.
        tap("2 分钟建档，看我能不能出去")
        buyFullVersionAtGate()
        // Answers the wizard in order: province, next, trade, next, country, then the report.
        listOf("河南", "下一步", "建筑木工", "下一步", "日本", "看我能不能出去").forEach { tap(it) }
        // The report screen's read-aloud button shows that the report has loaded.
        waitText("朗读结论")
        // Back leaves the report, so the toolbox tab can then be tapped.
        back()
        tap("工具箱")
        tap("锁定这条路线")
        // The decision panel appears once the route is locked.
        waitText("决定之后")
    }

    @Test
    fun countryListOpensDetail() {
        tap("国家 · 路线")
        tap("🇰🇷 韩国")
        // The route detail for Korea; the duration, wage and warning lines below come from the
        // same screen.
        waitText("E-9 非专业就业")
        assertTrue(hasText("期限：最长 4 年 10 个月"))
        assertTrue(hasText("210-260 万韩元/月 · 高"))
        assertTrue(hasText("• 不要把护照交给雇主保管"))
    }

    @Test
    fun toolboxLocksTheTopRoute() {
        profileAndLockRoute()
        // The report's first route (the one route this profile can take now) is the one locked.
        assertEquals("sg_wp_construction", prefs().getString("work_locked_route_id", null))
        // The locked state offers the after-decision tools.
        listOf("合同扫描", "企业核验", "费用估算", "我的出国方案").forEach { assertTrue(it, hasText(it)) }
    }

    @Test
    fun contractScanNeedsConsentAndListsIssues() {
        // Job 37 too: the AI data consent dialog, refused then given (settings revoke it: AccountTest).
        // No free scan without the full version: the gate stops a fresh install first.
        openFromToolbox("我已经有合同，先核验", gated = false)
        waitText("合同扫描属于完整版")
        buyFullVersionAtGate()
        // Too short a text (the field's hint asks for 20 characters): the scan button stays off.
        input("至少 20 字", "押金两万")
        // The four-character text is under the 20-character minimum, so the button is disabled.
        compose.onNodeWithText("开始扫描").assertIsNotEnabled()
        // The field is located by the text it holds now and then filled with a long enough
        // contract text.
        input("押金两万", "公司统一扣押护照。需缴纳押金两万元。试用期不发工资。提前解约需赔偿全部费用。")
        tap("开始扫描")
        tap("拒绝")
        waitText("需要同意 AI 数据授权后才能使用合同扫描")
        // A refusal sends no scan request.
        assertTrue(requestsTo("api/v2/work/contract/scan").isEmpty())
        tap("点击关闭")
        // Two AI calls that wait at the gate at once are both answered by the one choice.
        val consent = EntryPointAccessors.fromApplication(compose.activity, AIConsentEntryPoint::class.java).aiConsentManager()
        // Unconfined runs both calls up to their first suspension at once, so both are already
        // waiting on the one dialog when it is answered.
        val waiting = List(2) { CoroutineScope(Dispatchers.Unconfined).async { consent.ensureConsent() } }
        // One refusal answers both waiting calls.
        tap("拒绝")
        // Both calls get false, and the timeout keeps a hung call from blocking the test.
        assertEquals(listOf(false, false), runBlocking { withTimeout(5_000) { waiting.awaitAll() } })
        tap("开始扫描")
        tap("我同意")
        // The refused attempts before this left the consent state free to be given now.
        waitText("评分: 10/100", substring = true)
        assertTrue(consent.hasConsented)
        // The full version sees every issue, in the order of the text; no free-scan lock.
        listOf("公司统一扣押护照", "需缴纳押金两万元", "试用期不发工资", "提前解约需赔偿全部费用").forEach { assertTrue(it, hasText(it)) }
        assertTrue(hasText("危险"))
        assertFalse(hasText("需要留意的条款", substring = true))
        // Exactly one scan request, made after consent was given.
        assertEquals(1, requestsTo("api/v2/work/contract/scan").size)
        // The free-scan counter counts only scans made without the full version.
        assertFalse(prefs().contains(ContractScanViewModel.KEY_FREE_SCAN_COUNT))
    }

    @Test
    fun companyNameGetsAVerdict() {
        profileAndLockRoute()
        tap("企业核验")
        input("劳务公司名称", "示例速签出国咨询有限公司")
        tap("开始核验")
        waitText("疑似诈骗公司")
        assertTrue(hasText("风险等级：高"))
        input("示例速签出国咨询有限公司", "示例国际经济技术合作有限公司")
        tap("韩国")
        tap("开始核验")
        waitText("已核实备案")
        assertTrue(hasText("• 该公司备案的外派国家不含韩国，请核实项目是否真实"))
    }

    @Test
    fun wageFollowsItsInputs() {
        openFromToolbox("工资计算", gated = false)
        // An empty salary is the harmless mistake: the code's own message.
        tap("计算到手工资")
        // An empty salary shows the app's validation message rather than a result.
        waitText("请输入有效的月薪金额")
        input("税前月薪", "200000")
        tap("计算到手工资")
        // Japan: tax 15,000 + 7,500, insurance 15 %, 147,500 JPY at 0.048.
        waitText("¥7,080")
        assertTrue(hasText("-22,500 JPY"))
        assertFalse(hasText("请输入有效的月薪金额"))
        input("税前月薪", "300000")
        tap("计算到手工资")
        // At the same 0.048 rate, ¥10,440 stands for 217,500 JPY net.
        waitText("¥10,440")
        // The UAE: no tax and no insurance rate.
        tap("阿联酋")
        input("税前月薪", "5000")
        tap("计算到手工资")
        // No tax gives a deduction of -0, and no insurance rate removes the insurance row.
        waitText("-0 AED")
        assertFalse(hasText("社保/保险（估算）"))
    }

    @Test
    fun costFollowsItsInputs() {
        profileAndLockRoute()
        tap("费用估算")
        // With an agency: 38,000 up front, 11,000 a month left, 3.5 months to pay back.
        waitText("启动资金预计 3.5 个月收回")
        assertTrue(hasText("¥226000"))
        tap("提交到档案留档")
        // Submitting returns the server's range and the cost item it says to check first.
        waitText("前期投入 22,800–58,000 CNY")
        assertTrue(hasText("重点核实：中介服务费"))
        // Without an agency, both the local figures and the server's change.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        waitText("启动资金预计 1.4 个月收回")
        tap("提交到档案留档")
        waitText("前期投入 12,800–28,000 CNY")
        assertTrue(hasText("重点核实：首月生活准备金"))
        // Expenses that eat the whole income never pay the start-up funds back.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[2]
            .performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(15_000f) }
        waitText("启动资金无法收回")
    }

    @Test
    fun jobMatchGivesMatchesThenTheQuotaMessage() {
        // Allows one AI match per day, so the second submit hits the quota.
        backend.aiDailyLimit = 1
        profileAndLockRoute()
        tap("我的出国方案")
        input("可选", "10000")
        tap("提交")
        // The first AI call asks for consent.
        tap("我同意")
        waitText("匹配岗位（3）")
        assertTrue(hasText("特定技能1号（建筑）"))
        assertTrue(hasText("匹配 98%"))
        tap("提交")
        waitText("今日 AI 匹配次数已用完，开通会员可解锁更多次数")
        assertTrue(hasText("升级"))
    }

    @Test
    fun emergencyShowsACountrysNumbersAndDials() {
        openFromToolbox("紧急求助")
        tap("韩国")
        waitText("中国驻韩国大使馆")
        assertTrue(hasText("112"))
        tap("报警")
        // The police button starts a dial intent and never places the call directly.
        val police = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, police.action)
        assertEquals("tel:112", police.dataString)
        // The embassy number is shown with its space and dialled without it.
        tap("中国驻韩国大使馆")
        // The space in the displayed embassy number is removed in the tel URI.
        assertEquals("tel:+8227381038", shadowOf(compose.activity).nextStartedActivity.dataString)
        // A device with no dialer: the tap does nothing and the screen stays.
        shadowOf(compose.activity.application).checkActivities(true)
        tap("报警")
        assertTrue(hasText("中国驻韩国大使馆"))
    }

    @Test
    fun departureChecklistKeepsItsTicks() {
        openFromToolbox("出境清单")
        tap("核实劳务公司资质")
        tap("完成体检")
        // Two ticks out of 23 items; ticking an item again unticks it.
        waitText("已完成 2 / 23")
        tap("完成体检")
        waitText("已完成 1 / 23")
        back()
        // Reopening the tool reads the saved ticks back.
        tap("出境清单")
        waitText("已完成 1 / 23")
        // Only the remaining tick is stored, under the id c1.
        assertEquals(setOf("c1"), DepartureChecklistStorage.loadDoneIds(compose.activity))
    }

    @Test
    fun alertsTabListsAlerts() {
        tap("防骗预警")
        waitText("冒充劳务公司收取「名额费」")
        val texts = screenTexts()
        // Newest first, as the server sends them.
        assertTrue(texts.indexOf("冒充劳务公司收取「名额费」") < texts.indexOf("合同中的「违约金」条款"))
        assertTrue(hasText("今日提醒"))
    }
}
