/*
 * Drives the account flows through MainActivity as a user would: registration and login, the
 * session check at start, the profile name, the settings rows, the appeal form and the legal
 * pages. A test marked with StoredSession gets an account registered over HTTP in beforeLaunch,
 * and its session is written into the app's preferences before the activity starts. storedToken
 * keeps that token so tests can check it later. Each test taps and types through the inherited
 * helpers and then checks up to three places: the screen, the backend's recorded accounts,
 * requests and appeals, and the preferences file.
 */
package com.eldarex.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf

/** Jobs 26 to 30: login and register, session check at start, profile, settings, appeal, legal pages. */
class AccountTest : AppTest() {
    /** The session MainActivity finds stored at start: an account on the stand-in, its token still known or not. */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StoredSession(val tokenKnown: Boolean = true)

    /**
     * Set only by beforeLaunch for StoredSession tests and null otherwise. It is kept even when
     * the token was logged out, so a test can still look for it in the Authorization header the
     * app sent.
     */
    private var storedToken: String? = null

    /**
     * Runs while the instance is built, after AppTest's fields (backend included) exist and before
     * the rule starts the backend, so the changed data is in place for the app's first request.
     */
    init {
        // None of these tests is about the stand-in's pop-ups.
        noPopups()
    }

    /**
     * A test marked @StoredSession: puts an account on the stand-in (the test's own HTTP call) and
     * stores its session as an earlier run of the app would have.
     */
    override fun beforeLaunch(test: Description) {
        // Without the annotation the method returns here and the app starts logged out. tokenKnown
        // is read from the annotation further down.
        val session = test.getAnnotation(StoredSession::class.java) ?: return
        // The test's own call through post, which fails the test on any status other than 200. The
        // reply's token, expiresAt and user.id fill the preferences below.
        val reply = register(PHONE, PASSWORD, NAME)
        val token = reply.get("token").asString
        // commit writes synchronously, so these keys are on disk before MainActivity reads them at
        // launch.
        prefs().edit()
            .putString("auth_token", token)
            .putString("auth_token_expiry", reply.get("expiresAt").asString)
            .putString("auth_user_id", reply.getAsJsonObject("user").get("id").asString)
            .putString("auth_phone", PHONE)
            .putString("auth_username", NAME)
            .commit()
        // Logging the token out on the backend leaves preferences holding a token the backend no
        // longer accepts, which is the case storedSessionTheStandInNoLongerKnowsIsLoggedOut
        // checks.
        if (!session.tokenKnown) post("api/auth/logout", "{}", token)
        storedToken = token
    }

    /** The [index]th text field of the screen: a masked password is not found again by its text. */
    private fun type(index: Int, text: String) {
        // The index counts nodes with a SetText action in semantics order. On the register form 0
        // is the phone, 1 the name and 2 the password. performTextReplacement replaces the whole
        // content instead of appending to it.
        compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
        // Lets recomposition settle, so the next lookup sees the new value and any hint it
        // triggers.
        compose.waitForIdle()
    }

    private fun openSettings() {
        // Settings is reached only through the profile tab. The wait below confirms the settings
        // page has drawn before the caller taps its rows.
        tap("我的")
        tap("设置")
        waitText("推送通知")
    }

    // ---- Job 26: register, log in, token check at start ----

    @Test
    fun registersThenLogsInAgain() {
        // Registers through the UI, checks the name on screen and on the backend, logs out, fails
        // once on a wrong password, then logs in again.
        tap("我的")
        tap("登录 / 注册")
        tap("注册")
        type(0, PHONE)
        type(1, NAME)
        // Five characters, one below the minimum of six that the hint names.
        type(2, "12345")
        // The code's own hint for a short password; the button stays disabled.
        waitText("密码至少 6 位")
        type(2, PASSWORD)
        // The form's first toggleable node has to be ticked before the register button is pressed.
        // Scrolling first brings it onto the small Robolectric screen.
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        tap("注 册")
        waitText("手机号 $PHONE")
        assertTrue(hasText(NAME))
        // account(PHONE) returns the backend's record for that phone, or null once the account is
        // gone (see deletingTheAccountRemovesItFromTheStandIn).
        assertEquals(NAME, backend.account(PHONE)!!.get("username").asString)

        // Logging out from the profile leads to the login page.
        tap("退出登录")
        tap("退出")
        waitText("欢迎回来")
        // Logging out removed the token from preferences, not only from the screen.
        assertNull(prefs().getString("auth_token", null))
        type(0, PHONE)
        type(1, "wrong-password")
        tap("登 录")
        waitText("手机号或密码错误")
        // Only the password field is retyped. The phone stays in field 0 from the failed attempt.
        type(1, PASSWORD)
        tap("登 录")
        waitText("手机号 $PHONE")
        assertTrue(prefs().getString("auth_token", null)!!.isNotEmpty())
    }

    @Test
    @StoredSession(tokenKnown = false)
    fun storedSessionTheStandInNoLongerKnowsIsLoggedOut() {
        // The app verifies the stored token at start. The backend rejects it, so the profile shows
        // the logged-out state.
        tap("我的")
        waitText("未登录")
        // The check must have sent exactly the stored token as a Bearer header.
        assertTrue(backend.requests.any { it.path == "api/auth/verify-token" && it.header("Authorization") == "Bearer $storedToken" })
        // A rejected token clears both the token and the stored username.
        assertNull(prefs().getString("auth_token", null))
        assertNull(prefs().getString("auth_username", null))
    }

    // ---- Job 27: profile tab ----

    @Test
    @StoredSession
    fun profileShowsTheRestoredUserAndSavesANewName() {
        tap("我的")
        // The token check at start passed: the membership sync follows it, and the session stays.
        compose.waitUntil(15_000) { compose.waitForIdle(); requestsTo("api/membership/status").isNotEmpty() }
        // The restored account shows on the profile without any login.
        waitText("手机号 $PHONE")
        assertTrue(hasText(NAME))
        assertTrue(hasText("非会员"))
        // The token is unchanged, so the check at start kept the stored session instead of
        // replacing it.
        assertEquals(storedToken, prefs().getString("auth_token", null))

        compose.onNodeWithContentDescription("修改用户名").performClick()
        waitText("保存")
        // One character triggers the length hint checked below. The two-character name after it is
        // accepted.
        type(0, "李")
        tap("保存")
        waitText("至少2个字符")
        type(0, "老李")
        tap("保存")
        // The dialog closes only after a successful save. The new name must then be both on the
        // backend and in preferences.
        compose.waitUntil(15_000) { !hasText("修改用户名") }
        assertEquals("老李", backend.account(PHONE)!!.get("username").asString)
        assertEquals("老李", prefs().getString("auth_username", null))
    }

    // ---- Job 28: settings ----

    @Test
    @StoredSession
    fun logoutInSettingsReturnsToLoggedOut() {
        openSettings()
        waitText(NAME)
        tap("退出登录")
        tap("退出")
        // A confirmation message comes first, then the profile falls back to its login entry.
        waitText("已退出登录")
        waitText("登录 / 注册")
        // The app told the backend about the logout instead of only dropping the token locally.
        assertTrue(requestsTo("api/auth/logout").isNotEmpty())
        assertNull(prefs().getString("auth_token", null))
    }

    @Test
    @StoredSession
    fun deletingTheAccountRemovesItFromTheStandIn() {
        openSettings()
        tap("注销账户")
        tap("删除")
        waitText("账户已删除")
        waitText("登录 / 注册")
        assertTrue(hasText("删除所有数据"))
        // The account is gone from the backend itself, not just from the app's session.
        assertNull(backend.account(PHONE))
        assertNull(prefs().getString("auth_token", null))
    }

    @Test
    fun settingsRowsDoWhatTheySay() {
        // Consent starts out accepted, so the withdraw row has something to revoke.
        prefs().edit().putBoolean("work_has_accepted_ai_data_consent", true).commit()
        // A 4096-byte file in the cache directory gives clear-cache something to delete, which is
        // checked after that row is tapped.
        val cached = File(compose.activity.cacheDir, "probe.bin").apply { writeBytes(ByteArray(4096)) }
        openSettings()

        // On Robolectric's 320x470 dp screen the AI assistant's button covers the switch: scroll it
        // up first, as a user would.
        compose.onAllNodes(hasScrollAction())[0].performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 150f) }
        // After the scroll, the first toggleable node is the push notification switch.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitForIdle()
        // The default of true means this passes only when the switch wrote an explicit false.
        assertFalse(prefs().getBoolean("visa_push_notifications_enabled", true))

        tap("AI 公司访问使用授权")
        tap("撤回")
        assertFalse(prefs().getBoolean("work_has_accepted_ai_data_consent", true))

        tap("意见反馈")
        // nextStartedActivity takes the latest intent the activity started from Robolectric's
        // queue, here the feedback row's mailto intent.
        assertEquals("mailto:support@mail.example", shadowOf(compose.activity).nextStartedActivity.dataString)
        tap("推荐给朋友")
        // The share row starts a chooser. The actual share intent travels inside it as the
        // EXTRA_INTENT extra.
        val share = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", share.type)
        assertEquals("EldaRex https://app-site.example/downloads/", share.getStringExtra(Intent.EXTRA_TEXT))

        tap("关注公众号")
        // The WeChat id comes from the stand-in's global config.
        waitText("eldarex_support", substring = true)
        tap("复制微信号")
        // Robolectric keeps a working clipboard, so the copied id can be read back.
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("eldarex_support", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Its message covers the rows at the bottom of the screen, so this comes last but one.
        tap("清理缓存")
        waitText("缓存已清除")
        // The probe file written at the start of the test is gone.
        assertFalse(cached.exists())

        tap("输入兑换码解锁 PRO")
        tap("兑换")
        // Redeeming with an empty code shows a prompt instead of sending anything.
        waitText("请输入兑换码")
    }

    @Test
    fun fiveQuickTapsOnTheVersionOpenTheDebugMenu() {
        openSettings()
        // Five taps in a row. Each tap waits for idle, and the menu still opens, so the count is
        // what matters here.
        repeat(5) { tap("版本") }
        tap("调试：付费墙")
        waitText("会员中心")
    }

    // ---- Job 29: appeal ----

    @Test
    fun appealIsSubmittedAndStored() {
        openSettings()
        tap("评价应用")
        // The counter shows 0/500 while the reason is empty. Waiting for it confirms the form is
        // open.
        waitText("申诉原因 * (0/500)")
        // On this form field 1 is the reason and field 0 the company name, filled second so the
        // button can be checked with only one required field set.
        type(1, "收了押金不给合同")
        // The form's button (the title bar, after it on screen, says 提交申诉 too) stays off
        // until the fields marked * are filled.
        compose.onAllNodesWithText("提交申诉")[0].assertIsNotEnabled()
        type(0, "海外劳务公司")
        compose.onAllNodesWithText("提交申诉")[0].assertIsNotEnabled()
        // Both pickers show the same placeholder. Once the first has a value, the next tap on that
        // placeholder reaches the second picker.
        tap("请选择")
        tap("拒签史")
        tap("请选择")
        tap("待面签")
        compose.onNodeWithContentDescription("3 星").performScrollTo().performClick()
        tap("提交申诉")
        waitText("✓  申诉已提交")
        // single() fails if no appeal or more than one appeal was stored.
        val appeal = backend.appeals.single()
        assertEquals("海外劳务公司", appeal.get("companyName").asString)
        assertEquals("收了押金不给合同", appeal.get("reason").asString)
        assertEquals(3, appeal.get("rating").asInt)
        assertEquals("拒签史", appeal.get("visaType").asString)
        assertEquals("待面签", appeal.get("visaStatus").asString)
        // The app sets source itself. No field on the form supplies it.
        assertEquals("free_tool", appeal.get("source").asString)
    }

    // ---- Job 30: legal pages ----

    @Test
    fun legalPagesShowTheirTexts() {
        openSettings()
        tap("用户协议")
        waitText("用户服务协议")
        assertTrue(hasText("二、用户账号"))
        // The agreement page is left through its top bar's back button.
        compose.onNodeWithContentDescription("返回").performClick()
        tap("隐私政策")
        waitText("一、我们收集的数据")
        compose.onNodeWithContentDescription("Back").performClick()
        tap("关于 EldaRex")
        waitText("产品简介")
        // The about page shows the build's own version name.
        assertTrue(hasText("版本 ${BuildConfig.VERSION_NAME}"))
    }

    /**
     * Shared by beforeLaunch and the tests. The nine-character password passes the six-character
     * minimum.
     */
    private companion object {
        const val PHONE = "13800001234"
        const val PASSWORD = "secret123"
        const val NAME = "小李"
    }
}
