/*
 * Checks the app shell as a returning user and as a first-launch user. For the returning user,
 * each bottom tab shows a text only its screen has, and a detail route hides the bar until back is
 * pressed. The profile's help entry replays the onboarding, and its skip button returns to the
 * profile. The first-launch class overrides returningUser, so the launch screen and the three
 * onboarding pages come before home and the onboarding flag is set.
 */
package com.eldarex.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 5 and 6: the launch screen, the onboarding, the bottom tabs and detail routes. */
class ShellTest : AppTest() {

    /**
     * True only while all five tab labels are on screen, which means the bottom bar is shown.
     */
    private fun bottomBarShown() = listOf("首页", "国家 · 路线", "工具箱", "防骗预警", "我的").all { hasText(it) }

    @Test
    fun eachTabOpensItsScreenAndADetailRouteHidesTheBar() {
        // Each tab, tapped on the bottom bar, shows a text only its own screen has.
        val tabs = listOf(
            "国家 · 路线" to "🇯🇵 日本",
            "工具箱" to "现在就能用",
            "防骗预警" to "今日提醒",
            "我的" to "使用引导",
            "首页" to "我能不能出去？",
        )
        // The list ends on the home tab, so the loop also checks the return to home.
        for ((tab, own) in tabs) {
            tap(tab)
            waitText(own)
            // The tab name is the assertion message, so a failure names the tab.
            assertTrue(tab, bottomBarShown())
        }
        tap("工具箱")
        tap("工资计算")
        // The wage calculator in place of the toolbox, with no bottom bar.
        compose.waitUntil(15_000) { !hasText("现在就能用") && !hasText("防骗预警") }
        assertTrue(hasText("工资计算"))
        // Back returns to the toolbox and brings the bar back.
        back()
        waitText("现在就能用")
        assertTrue(bottomBarShown())
    }

    @Test
    fun profileHelpReplaysTheOnboardingAndSkipReturns() {
        tap("我的")
        tap("使用引导")
        waitText("给所有想出国的东南亚人")
        // Skipping goes back to the profile, not to home.
        tap("跳过")
        waitText("使用引导")
        assertFalse(hasText("给所有想出国的东南亚人"))
    }
}

/** Job 5 on a first launch: launch screen, the onboarding's three pages, then home. */
class ShellFirstLaunchTest : AppTest() {
    /**
     * Makes AppTest start as a new user, so the onboarding runs.
     */
    override val returningUser = false

    @Test
    fun launchScreenThenThreeOnboardingPagesThenHome() {
        // The compose clock has not moved yet: the launch screen is up for its 1.2 s.
        assertTrue(hasText("先弄清能不能出去，再谈合同。"))
        // The skip button is absent while the launch screen is up.
        assertFalse(hasText("跳过"))
        waitText("给所有想出国的东南亚人")
        tap("继续")
        waitText("阿福能帮你什么")
        tap("继续")
        waitText("自己把握\n自己的命运。")
        // The bottom bar stays hidden throughout the onboarding.
        assertFalse(hasText("防骗预警"))
        tap("2 分钟建档，看我能不能出去")
        waitText("防骗预警")
        waitText("我能不能出去？")
        // Finishing the onboarding stores the flag that skips it on later launches.
        assertTrue(prefs().getBoolean("has_seen_onboarding", false))
    }
}
