/*
 * Covers the licence gate and app updates. LicenceTest checks that a start without a licence stays
 * in NeedsUnlock during normal traffic, that an unlock deep link opens UnlockActivity and sends
 * the code, and that a raised minimum version makes the backend answer 426 and bring up the
 * force-upgrade screen. LicenceUpdateTest publishes a newer version before launch, then follows
 * the update dialog: the browser download, the in-app download states read from
 * updateService.state, and the install intent.
 */
package com.eldarex.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as textIs
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.eldarex.app.data.license.LicenseState
import com.eldarex.app.data.service.UpdateState
import com.eldarex.app.ui.license.UnlockActivity
import com.eldarex.app.ui.license.UnlockViewModel
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 1 to 3: the licence gate at the start, the unlock deep link, the forced upgrade. */
class LicenceTest : AppTest() {
    /**
     * Switched off before the backend starts, so no pop-up covers the tabs these tests tap.
     */
    init {
        noPopups()
    }

    @Test
    fun startWithoutLicenceShowsAppAsNeedsUnlock() {
        waitText("首页")
        // The stand-in's 2xx answers pass LicenseInterceptor, which promotes only Unknown: once
        // one is on screen, the gate must still say NeedsUnlock, never Active.
        tap("防骗预警")
        waitText("冒充劳务公司收取「名额费」")
        // The gate's state is read straight from the activity's holder.
        assertEquals(LicenseState.NeedsUnlock, compose.activity.licenseStateHolder.state.value)
        // No request carried a licence header or reached an unlock endpoint.
        assertTrue(backend.requests.none { it.header("X-Device-License") != null || it.path.startsWith("api/android/unlock/") })
    }

    @Test
    fun unlockDeepLinkSubmitsCodeAndShowsRefusal() {
        waitText("首页")
        // The link arrives at the running app as Android delivers it (onNewIntent).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("eldarex://app/unlock?code=ABCD1234"))
        // callActivityOnNewIntent runs on the UI thread, like a link delivered to the running
        // activity.
        compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, link) }
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(UnlockActivity::class.java.name, started.component?.className)
        // The app only started the intent. The test launches UnlockActivity with that same intent,
        // and use closes it at the end.
        ActivityScenario.launch<UnlockActivity>(started).use { unlock ->
            waitText("解锁码无效或已失效")
            // single fails unless the redeem endpoint was called exactly once.
            val redeem = backend.requests.single { it.path == "api/android/unlock/redeem" }
            assertTrue(redeem.body, redeem.body.contains("\"code\":\"ABCD1234\""))
            // A refused code stores no licence token.
            assertNull(prefs().getString("license_token", null))
            assertEquals(LicenseState.NeedsUnlock, compose.activity.licenseStateHolder.state.value)

            // A code shorter than 8: the view model's own error (an empty message) marks the
            // field, and nothing is sent.
            compose.onNode(hasSetTextAction() and textIs("ABCD1234")).performTextReplacement("ABC")
            tap("解锁")
            var error: String? = null
            // onActivity runs on the main thread, so the state is read there and copied into
            // error.
            unlock.onActivity { error = ViewModelProvider(it)[UnlockViewModel::class.java].state.value.error }
            assertEquals("", error)
            compose.onNode(hasSetTextAction() and textIs("ABC")).assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
            // Still one redeem request, so the short code was never sent.
            assertEquals(1, backend.requests.count { it.path == "api/android/unlock/redeem" })
        }
    }

    @Test
    fun upgradeRequiredAnswerShowsForceUpgradeScreen() {
        waitText("首页")
        // Set before the tab is tapped, so the tab's first request already gets the 426 answer.
        backend.minVersionCode = 7
        tap("国家 · 路线") // the tab loads the country list: the stand-in answers 426
        waitText("需要升级")
        assertTrue(hasText("最低支持版本号：7"))
        // The activity is kept now, because the exit tap below finishes it.
        val activity = compose.activity
        tap("立即升级")
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://app-site.example/downloads/", open.dataString)
        tap("退出")
        // Exit finishes the activity instead of leaving the upgrade screen.
        assertTrue(activity.isFinishing)
    }
}

/** Job 4: the stand-in publishes a newer version before the app starts (the check runs at start). */
class LicenceUpdateTest : AppTest() {
    init {
        noPopups()
        // Set in init, so the version check at start already sees version 7.
        backend.setLatestVersion(7, "1.0.5", "新增沙特工资计算")
    }

    @Test
    fun availableUpdateShowsDialogAndDownloads() {
        waitText("发现新版本 v1.0.5")
        assertTrue(hasText("新增沙特工资计算"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        tap("浏览器下载")
        // The browser intent is started from the application context, so it is read from the
        // application's shadow.
        assertEquals("https://app-site.example/downloads/", shadowOf(app).nextStartedActivity.dataString)

        // Every state the download goes through (DownloadingOverlay shows Downloading/Installing).
        val updateService = compose.activity.updateService
        // Synchronized because the collector runs wherever the flow emits. Dispatchers.Unconfined
        // starts it at once in the calling thread and resumes it on the emitter's thread.
        val seen = Collections.synchronizedList(mutableListOf<UpdateState>())
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { updateService.state.collect { seen += it } }
        tap("立即更新")
        // Done when the dialog is back, the last state is Available again and Installing was
        // passed on the way.
        compose.waitUntil(15_000) { hasText("发现新版本 v1.0.5") && seen.last() is UpdateState.Available && seen.any { it is UpdateState.Installing } }
        watch.cancel()
        assertTrue(seen.toString(), seen.any { it is UpdateState.Downloading })
        assertTrue(backend.requests.any { it.path == "downloads/eldarex-1.0.5.apk" })
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file's size must equal the backend's APK, 256 × 1024 = 262144 bytes.
        assertEquals(256 * 1024L, File(install.data!!.path!!).length())

        tap("稍后提醒")
        // Choosing to be reminded later closes the dialog within five seconds.
        compose.waitUntil(5_000) { !hasText("发现新版本 v1.0.5") }
    }
}
