/*
 * Base class for the app's UI tests. Each test runs inside a rule chain whose outer rule starts
 * StandInBackend, publishes its URL through the eldarex.baseUrl system property, stamps a fresh
 * first-install time, optionally marks onboarding as seen and calls beforeLaunch. Only then does
 * the compose rule launch MainActivity. When the test ends, the finally block clears PayTask's
 * test answer and stops the backend, and a failure prints the screen's texts. The helpers poll the
 * semantics tree with 15-second timeouts, post and register call the backend directly through
 * OkHttp, and prefs opens the same preferences file the app uses.
 */
package com.eldarex.app

import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText as textMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.StandInBackend
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user does: the backend stand-in on 127.0.0.1 (the setting eldarex.baseUrl
 * points the app at it), a fresh install's first-install time, then MainActivity through its
 * manifest entry, its Application and Hilt.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    /**
     * A new instance per test method, as JUnit 4 creates one, so every test gets its own backend
     * data. Subclass init blocks may edit that data before it starts.
     */
    val backend = StandInBackend()

    /** A returning user has seen the onboarding; the start test is a first launch. */
    open val returningUser = true

    /** Called once the stand-in runs and the install is prepared, before MainActivity launches. */
    open fun beforeLaunch(test: Description) {}

    /**
     * Not a rule by itself: it runs only as the middle link of the chain below, so the activity
     * launches after the backend is running.
     */
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, test ->
        object : Statement() {
            override fun evaluate() {
                // One port for the whole JVM: BuildConfig reads the setting once per class loader.
                val port = System.getProperty("eldarex.baseUrl")?.let { URI(it).port } ?: 0
                // start returns the base URL, which becomes the property the app's BuildConfig
                // reads.
                System.setProperty("eldarex.baseUrl", backend.start(port))
                val app = ApplicationProvider.getApplicationContext<Application>()
                // The first-install time is set to now, so the app sees a fresh install.
                shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
                    .firstInstallTime = System.currentTimeMillis()
                // Written before launch, so the app skips onboarding on its first read.
                if (returningUser) prefs().edit().putBoolean("has_seen_onboarding", true).commit()
                // The finally block runs even when beforeLaunch or the test throws. The static
                // PayTask answer then cannot carry into the next test, and the backend always
                // stops.
                try {
                    beforeLaunch(test)
                    base.evaluate()
                } finally {
                    PayTask.answerForTest = null
                    backend.stop()
                }
            }
        }
    }).around(compose).around(object : TestWatcher() {
        // The watcher sits inside the compose rule, so the activity is still up when this runs.
        // runCatching keeps a printing error from hiding the real failure.
        override fun failed(e: Throwable, test: Description) {
            runCatching { println("SCREEN(${test.methodName}): " + screenTexts().joinToString(" | ")) }
        }
    })

    /** The stand-in's release notes and ad pop-ups off, for tests not about them (before the app asks). */
    fun noPopups() {
        // Edits the backend's data in place. It only has an effect before the app requests these
        // items.
        backend.data.getAsJsonObject("releaseNotes").addProperty("enabled", false)
        backend.data.getAsJsonArray("adPopups").forEach { it.asJsonObject.addProperty("isActive", false) }
    }

    /** The test's own call to the stand-in's API (not through the app): its JSON answer. */
    fun post(path: String, json: String, token: String? = null): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(backend.baseUrl + path).post(json.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build(),
    ).execute().use {
        // Any status other than 200 fails the test, with the path as the message.
        assertEquals(path, 200, it.code)
        JsonParser.parseString(it.body!!.string()).asJsonObject
    }

    /** An account that already exists on the stand-in (registered elsewhere): the stand-in's answer. */
    fun register(phone: String, password: String, username: String? = null) = post(
        "api/auth/register",
        JsonObject().apply {
            addProperty("phone", phone)
            addProperty("password", password)
            // The username is left out of the JSON when null.
            username?.let { addProperty("username", it) }
        }.toString(),
    )

    /** Logs in from the profile tab, then waits until the profile shows the account. */
    fun logIn(phone: String, password: String) {
        tap("我的")
        tap("登录 / 注册")
        // Fields are found by a substring of their placeholder, not by their position.
        input("请输入手机号", phone)
        input("请输入密码（至少6位）", password)
        tap("登 录")
        waitText("手机号 $phone")
    }

    /** The test's own call: Alipay and the billing server answer paid for the next purchase. */
    fun payNextPurchase() {
        // The backend reports the purchase as paid, and PayTask hands the app this result map
        // instead of opening Alipay.
        backend.paid = true
        // nanoTime gives each purchase its own trade number, so buying twice in one test does not
        // repeat one.
        PayTask.answerForTest = mapOf("resultStatus" to "9000", "result" to "{\"trade_no\":\"T${System.nanoTime()}\"}", "memo" to "")
    }

    /** Buys the full version at a locked gate, as a paying user does. */
    fun buyFullVersionAtGate() {
        payNextPurchase()
        tap("购买完整版")
        tap("购买完整版 ¥28")
        // The purchase is done once the gate's locked message has left the screen.
        compose.waitUntil(15_000) { !hasText("此功能属于完整版，一次购买永久使用") }
    }

    /**
     * The same preferences file the app writes, read through the application context.
     */
    fun prefs() = ApplicationProvider.getApplicationContext<Application>()
        .getSharedPreferences("work_abroad_storage", Context.MODE_PRIVATE)

    /**
     * Paths match exactly and carry no leading slash, for example api/auth/logout.
     */
    fun requestsTo(path: String) = backend.requests.filter { it.path == path }

    fun hasText(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /**
     * waitUntil throws once timeoutMs passes without the text appearing.
     */
    fun waitText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
        compose.waitUntil(timeoutMs) { hasText(text, substring) }

    /** Taps the [index]th node showing the text, as a user does. */
    fun tap(text: String, index: Int = 0, substring: Boolean = false) {
        // Waits until more than index nodes exist, so [index] below is present. Index 3 needs four
        // matches.
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().size > index }
        val node = compose.onAllNodesWithText(text, substring)[index]
        // The Robolectric screen is small: bring the node into view when it sits in a scrolling list.
        runCatching { node.performScrollTo() }
        // The click follows the scroll attempt, whether or not the node could scroll.
        node.performClick()
        compose.waitForIdle()
    }

    /** Types into the text field whose text or placeholder holds [field], replacing what it held. */
    fun input(field: String, value: String) {
        // Matches only editable nodes whose text or placeholder contains field, so static labels
        // with the same words are skipped.
        val fields = hasSetTextAction() and textMatcher(field, substring = true)
        compose.waitUntil(15_000) { compose.onAllNodes(fields).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(fields)[0].performTextReplacement(value)
        compose.waitForIdle()
    }

    /** The system back, as the device's back button gives it. */
    fun back() {
        // The back press goes through the activity's dispatcher on the UI thread, so the app's
        // back callbacks run as they would on a device.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Every text on screen, in layout order. */
    fun screenTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
}
