/*
 * Covers the overlays that sit on top of the normal screens: release notes, the ad pop-up, the AI
 * assistant, the review prompt, analytics events and a scheduled reminder. Some tests relaunch
 * MainActivity through ActivityScenario against the same backend, so counts of fetched requests
 * build up across launches. Where the app has no user path into a feature, the test calls the
 * owning view model or service directly and then checks the screen, the backend's recorded ad or
 * analytics events, or Robolectric's shadows. staysAway and tracked are small helpers for waiting
 * on absent text and for filtering analytics events by name.
 */
package com.eldarex.app

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.eldarex.app.data.service.NotificationService
import com.eldarex.app.data.service.ReminderWorker
import com.eldarex.app.data.storage.StorageService
import com.eldarex.app.ui.viewmodel.AdPopupViewModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 35 to 41 but 37 (AI consent: ToolsTest's contract scan): release notes, ad pop-up, assistant, review prompt, analytics, reminders. */
class OverlaysTest : AppTest() {

    /** True when the text does not come up within the time given (the compose clock runs meanwhile). */
    private fun staysAway(text: String, ms: Long = 3_000) =
        runCatching { compose.waitUntil(ms) { hasText(text) } }.isFailure

    /**
     * The events the backend recorded with this event name, in the order they arrived.
     */
    private fun tracked(event: String) = backend.trackedEvents.filter { it.get("event").asString == event }

    @Test
    fun releaseNotesShowOnceOnTheNextLaunchAndNotAgainAfterDismissal() {
        // First launch: fetched silently, nothing shown.
        compose.waitUntil(15_000) { compose.waitForIdle(); requestsTo("api/config/release-notes").size == 1 }
        assertTrue(staysAway("更新说明"))
        // Each launch of this intent starts a new MainActivity against the same backend and
        // preferences.
        val intent = Intent(compose.activity, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use {
            waitText("更新说明")
            assertTrue(hasText("• 工资计算新增沙特"))
            tap("知道了")
        }
        // Dismissal stores the notes' signature, and that stored signature keeps the notes from
        // showing on later launches.
        assertEquals("release-notes-1.0.4-a", prefs().getString("release_notes_seen_signature", null))
        ActivityScenario.launch<MainActivity>(intent).use {
            // Three fetches in total, one per launch, so the third launch has fetched the notes
            // and still shows nothing.
            compose.waitUntil(15_000) { compose.waitForIdle(); requestsTo("api/config/release-notes").size == 3 }
            assertTrue(staysAway("更新说明"))
        }
    }

    @Test
    fun adPopupButtonOpensItsDeepLinkScreen() {
        // ZHENGGAI_DISABLES_AUTO_POPUPS keeps the app from running the pop-up flow, so no user
        // action reaches it: the test makes that one call on the activity's own view model.
        val ads = ViewModelProvider(compose.activity)[AdPopupViewModel::class.java]
        // Runs off the main thread with both lambda arguments returning false; the pop-up then
        // shows while tap() waits for its button.
        CoroutineScope(Dispatchers.IO).launch { ads.runPresentationOnce(BuildConfig.VERSION_NAME, { false }, { false }) }
        tap("去扫描合同")
        // eldarex://app/contract through DeepLinkService: the contract scan, behind its gate.
        waitText("合同扫描属于完整版")
        assertFalse(hasText("去扫描合同"))
        // The button tap records a click after the impression, so two events are expected in that
        // order.
        compose.waitUntil(5_000) { compose.waitForIdle(); backend.adTracking.size == 2 }
        assertEquals(listOf("impression", "click"), backend.adTracking.map { it.get("action").asString })
        assertTrue(backend.adTracking.all { it.get("id").asString == "popup_contract_scan" })
    }

    @Test
    fun assistantOpensTheFeatureItNames() {
        // Several nodes can carry this description, so the test waits for at least one and clicks
        // the first.
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("AI 助手").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("AI 助手")[0].performClick()
        tap("出境前清单")
        // toolbox + tab checklist: the departure checklist, behind its gate.
        waitText("出境前清单属于完整版")
        // The bottom bar's alerts tab label disappears once the detail route is open.
        compose.waitUntil(5_000) { !hasText("防骗预警") }
    }

    @Test
    fun reviewPromptAfterTheFirstContractScanResult() {
        // The prompt waits for an install at least three days old: this one was installed four days ago.
        val app = compose.activity.application
        // Moves the install time four days back, which is past the three-day minimum.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - Duration.ofDays(4).toMillis()
        // Toolbox → 「我已经有合同」 → buys at the gate → a contract text in the scan field.
        tap("工具箱")
        tap("我已经有合同，先核验")
        waitText("合同扫描属于完整版")
        // Buys at the gate, so the scan below runs as a full-version scan.
        buyFullVersionAtGate()
        input("至少 20 字", "合同约定入境后由公司扣押护照，另收押金一万元，试用期三个月无工资。")
        tap("开始扫描")
        tap("我同意")
        waitText("评分", substring = true)
        // The review prompt is an AlertDialog; the wait lasts until the latest one is showing.
        compose.waitUntil(10_000) { compose.waitForIdle(); ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("喜欢这个应用吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The prompt's tracking event names its moment in the data object.
        compose.waitUntil(5_000) { compose.waitForIdle(); tracked("button_click").any { it.getAsJsonObject("data").get("moment")?.asString == "first_contract_scan" } }
    }

    @Test
    fun eventsReachTheStandInInOneShapeWhateverTheCallForm() {
        tap("工具箱")
        tap("紧急求助")
        buyFullVersionAtGate()
        waitText("海外紧急援助")
        // EmergencyScreen's page view through AnalyticsViewModel and TrackingService.
        compose.waitUntil(10_000) { compose.waitForIdle(); tracked("page_view").any { it.get("page")?.asString == "emergency" } }
        // The screen_name field repeats the page value.
        val view = tracked("page_view").first { it.get("page")?.asString == "emergency" }
        assertEquals("emergency", view.get("screen_name").asString)
        // FullVersionService's trackEvent(eventType =, properties =, page =): properties become data.
        val bought = tracked("purchase_success").first { it.get("page")?.asString == "full_version_paywall" }
        // The product passed in properties arrives under data.
        assertEquals("full_version", bought.getAsJsonObject("data").get("product").asString)
        // Every event carries this install's visitor id and the platform, and no user id while signed out.
        val visitor = prefs().getString(StorageService.KEY_VISITOR_ID, null)
        // Checks every event recorded during the run, including those from the gate and the
        // purchase.
        assertTrue(backend.trackedEvents.all {
            it.get("visitorId").asString == visitor && it.get("platform").asString == "android" &&
                (it.get("user_id") == null || it.get("user_id").isJsonNull)
        })
    }

    @Test
    fun reminderRunsReminderWorkerThroughHiltWorkerFactoryAndPostsItsNotification() {
        // The cast makes the application's Hilt worker factory and WorkManager configuration
        // reachable.
        val app = compose.activity.application as EldaRexApplication
        // Granting the permission is needed for a notification to be posted here.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Nothing in the app schedules a reminder yet (no user action reaches NotificationService):
        // the test builds it as the Hilt graph does, on WorkManager initialised from the app's
        // Configuration.Provider.
        val workManager = WorkManager.getInstance(app)
        // Checks that WorkManager's configuration uses the application's injected factory
        // instance.
        assertTrue(app.workManagerConfiguration.workerFactory === app.workerFactory)
        // HiltWorkerFactory knows ReminderWorker (else WorkManager would fall back to reflection).
        val factories = HiltWorkerFactory::class.java.getDeclaredField("mWorkerFactories").apply { isAccessible = true }
        assertTrue((factories.get(app.workerFactory) as Map<*, *>).containsKey(ReminderWorker::class.java.name))

        // Scheduled with a 2,000 ms delay and tagged visa_ai_reminder, as the query below shows.
        NotificationService(app, workManager).scheduleReminder("出发倒计时", "距离出发还有 3 天", 2_000)
        // A lambda, so each call reads the work's current state again.
        val reminder = { workManager.getWorkInfosByTag("visa_ai_reminder").get().single() }
        assertEquals(WorkInfo.State.ENQUEUED, reminder().state)
        // WorkManager's greedy scheduler waits out the delay on the main looper's handler, and
        // checks it against the wall clock: the looper is moved on as real time passes.
        compose.waitUntil(15_000) {
            // Each poll advances the main looper by 50 ms, so the delayed start fires once real
            // time has passed the delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            reminder().state.isFinished
        }
        assertEquals(WorkInfo.State.SUCCEEDED, reminder().state)
        // Exactly one notification, posted on the worker's channel with the title and text given
        // when the reminder was scheduled.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(ReminderWorker.CHANNEL_ID, posted.channelId)
        assertEquals("出发倒计时", posted.extras.getString("android.title"))
        assertEquals("距离出发还有 3 天", posted.extras.getString("android.text"))
    }
}
