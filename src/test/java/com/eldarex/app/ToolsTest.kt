package com.eldarex.app

import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText as textMatcher
import androidx.compose.ui.test.performTextReplacement
import com.eldarex.app.data.storage.DepartureChecklistStorage
import com.eldarex.app.ui.screens.contract.ContractScanViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 15 to 25: countries, the toolbox, its tools and the alerts tab, from MainActivity. */
class ToolsTest : AppTest() {
    init {
        // The pop-ups are not what these tests are about: switched off before the app asks.
        backend.data.getAsJsonObject("releaseNotes").addProperty("enabled", false)
        backend.data.getAsJsonArray("adPopups").forEach { it.asJsonObject.addProperty("isActive", false) }
    }

    private fun type(field: String, text: String) {
        compose.onNode(hasSetTextAction() and textMatcher(field, substring = true)).performTextReplacement(text)
        compose.waitForIdle()
    }

    @get:org.junit.Rule val dumpRule = object : org.junit.rules.TestWatcher() {
        override fun failed(e: Throwable, d: org.junit.runner.Description) { runCatching { println("SCREEN(${d.methodName}): " + screenTexts().joinToString(" | ")) }.onFailure { println("SCREEN dump failed $it") } }
    }

    /** Taps a text as a user does, scrolling it into view first (the small screen cuts long pages). */
    private fun press(text: String) {
        waitText(text)
        val node = compose.onAllNodesWithText(text)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    private fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Opens a tool from the toolbox tab of a user without a profile; the gated ones are bought at their gate. */
    private fun openFromToolbox(entry: String, gated: Boolean = true) {
        press("工具箱")
        press(entry)
        if (gated) buyFullVersionAtGate()
    }

    /** Builds the work profile (the wizard is gated: bought there) and locks the top route in the toolbox. */
    private fun profileAndLockRoute() {
        press("2 分钟建档，看我能不能出去")
        buyFullVersionAtGate()
        listOf("河南", "下一步", "建筑木工", "下一步", "日本", "看我能不能出去").forEach { press(it) }
        waitText("朗读结论")
        back()
        press("工具箱")
        press("锁定这条路线")
        waitText("决定之后")
    }

    @Test
    fun countryListOpensDetail() {
        press("国家 · 路线")
        press("🇰🇷 韩国")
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
        // No free scan without the full version: the gate stops a fresh install first.
        openFromToolbox("我已经有合同，先核验", gated = false)
        waitText("合同扫描属于完整版")
        buyFullVersionAtGate()
        // Too short a text (the field's hint asks for 20 characters): the scan button stays off.
        type("至少 20 字", "押金两万")
        compose.onNodeWithText("开始扫描").assertIsNotEnabled()
        type("押金两万", "公司统一扣押护照。需缴纳押金两万元。试用期不发工资。提前解约需赔偿全部费用。")
        press("开始扫描")
        press("拒绝")
        waitText("需要同意 AI 数据授权后才能使用合同扫描")
        press("点击关闭")
        press("开始扫描")
        press("我同意")
        waitText("评分: 10/100", substring = true)
        // The full version sees every issue, in the order of the text; no free-scan lock.
        listOf("公司统一扣押护照", "需缴纳押金两万元", "试用期不发工资", "提前解约需赔偿全部费用").forEach { assertTrue(it, hasText(it)) }
        assertTrue(hasText("危险"))
        assertFalse(hasText("需要留意的条款", substring = true))
        assertEquals(1, backend.requests.count { it.path == "api/v2/work/contract/scan" })
        // The free-scan counter counts only scans made without the full version.
        assertFalse(prefs().contains(ContractScanViewModel.KEY_FREE_SCAN_COUNT))
    }

    @Test
    fun companyNameGetsAVerdict() {
        profileAndLockRoute()
        press("企业核验")
        type("劳务公司名称", "示例速签出国咨询有限公司")
        press("开始核验")
        waitText("疑似诈骗公司")
        assertTrue(hasText("风险等级：高"))
        type("示例速签出国咨询有限公司", "示例国际经济技术合作有限公司")
        press("韩国")
        press("开始核验")
        waitText("已核实备案")
        assertTrue(hasText("• 该公司备案的外派国家不含韩国，请核实项目是否真实"))
    }

    @Test
    fun wageFollowsItsInputs() {
        openFromToolbox("工资计算", gated = false)
        // An empty salary is the harmless mistake: the code's own message.
        press("计算到手工资")
        waitText("请输入有效的月薪金额")
        type("税前月薪", "200000")
        press("计算到手工资")
        // Japan: tax 15,000 + 7,500, insurance 15 %, 147,500 JPY at 0.048.
        waitText("¥7,080")
        assertTrue(hasText("-22,500 JPY"))
        assertFalse(hasText("请输入有效的月薪金额"))
        type("税前月薪", "300000")
        press("计算到手工资")
        waitText("¥10,440")
        // The UAE: no tax and no insurance rate.
        press("阿联酋")
        type("税前月薪", "5000")
        press("计算到手工资")
        waitText("-0 AED")
        assertFalse(hasText("社保/保险（估算）"))
    }

    @Test
    fun costFollowsItsInputs() {
        profileAndLockRoute()
        press("费用估算")
        // With an agency: 38,000 up front, 11,000 a month left, 3.5 months to pay back.
        waitText("启动资金预计 3.5 个月收回")
        assertTrue(hasText("¥226000"))
        press("提交到档案留档")
        waitText("前期投入 22,800–58,000 CNY")
        assertTrue(hasText("重点核实：中介服务费"))
        // Without an agency, both the local figures and the server's change.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        waitText("启动资金预计 1.4 个月收回")
        press("提交到档案留档")
        waitText("前期投入 12,800–28,000 CNY")
        assertTrue(hasText("重点核实：首月生活准备金"))
    }

    @Test
    fun jobMatchGivesMatchesThenTheQuotaMessage() {
        backend.aiDailyLimit = 1
        profileAndLockRoute()
        press("我的出国方案")
        type("可选", "10000")
        press("提交")
        press("我同意")
        waitText("匹配岗位（3）")
        assertTrue(hasText("特定技能1号（建筑）"))
        assertTrue(hasText("匹配 98%"))
        press("提交")
        waitText("今日 AI 匹配次数已用完，开通会员可解锁更多次数")
        assertTrue(hasText("升级"))
    }

    @Test
    fun emergencyShowsACountrysNumbersAndDials() {
        openFromToolbox("紧急求助")
        press("韩国")
        waitText("中国驻韩国大使馆")
        assertTrue(hasText("112"))
        press("报警")
        val police = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, police.action)
        assertEquals("tel:112", police.dataString)
        // The embassy number is shown with its space and dialled without it.
        press("中国驻韩国大使馆")
        assertEquals("tel:+8227381038", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun departureChecklistKeepsItsTicks() {
        openFromToolbox("出境清单")
        press("核实劳务公司资质")
        press("完成体检")
        waitText("已完成 2 / 23")
        press("完成体检")
        waitText("已完成 1 / 23")
        back()
        press("出境清单")
        waitText("已完成 1 / 23")
        assertEquals(setOf("c1"), DepartureChecklistStorage.loadDoneIds(compose.activity))
    }

    @Test
    fun alertsTabListsAlerts() {
        press("防骗预警")
        waitText("冒充劳务公司收取「名额费」")
        val texts = screenTexts()
        // Newest first, as the server sends them.
        assertTrue(texts.indexOf("冒充劳务公司收取「名额费」") < texts.indexOf("合同中的「违约金」条款"))
        assertTrue(hasText("今日提醒"))
    }
}
