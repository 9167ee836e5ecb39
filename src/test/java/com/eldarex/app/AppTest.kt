package com.eldarex.app

import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.StandInBackend
import com.alipay.sdk.app.PayTask
import java.net.URI
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user does: the backend stand-in on 127.0.0.1 (the setting eldarex.baseUrl
 * points the app at it), a fresh install's first-install time, then MainActivity through its
 * manifest entry, its Application and Hilt.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    val backend = StandInBackend()

    /** A returning user has seen the onboarding; the start test is a first launch. */
    open val returningUser = true

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // One port for the whole JVM: BuildConfig reads the setting once per class loader.
            val port = System.getProperty("eldarex.baseUrl")?.let { URI(it).port } ?: 0
            System.setProperty("eldarex.baseUrl", backend.start(port))
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
                .firstInstallTime = System.currentTimeMillis()
            if (returningUser) prefs().edit().putBoolean("has_seen_onboarding", true).commit()
        }

        override fun after() {
            PayTask.answerForTest = null
            backend.stop()
        }
    }).around(compose)

    /** The test's own call: Alipay and the billing server answer paid for the next purchase. */
    fun payNextPurchase() {
        backend.paid = true
        PayTask.answerForTest = mapOf("resultStatus" to "9000", "result" to "{\"trade_no\":\"T${System.nanoTime()}\"}", "memo" to "")
    }

    /** Buys the full version at a locked gate, as a paying user does. */
    fun buyFullVersionAtGate() {
        payNextPurchase()
        tap("购买完整版")
        tap("购买完整版 ¥28")
        compose.waitUntil(15_000) { !hasText("此功能属于完整版，一次购买永久使用") }
    }

    fun prefs() = ApplicationProvider.getApplicationContext<Application>()
        .getSharedPreferences("work_abroad_storage", Context.MODE_PRIVATE)

    fun hasText(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun waitText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
        compose.waitUntil(timeoutMs) { hasText(text, substring) }

    fun tap(text: String, substring: Boolean = false) {
        waitText(text, substring)
        val node = compose.onAllNodesWithText(text, substring)[0]
        // The Robolectric screen is small: bring the node into view when it sits in a scrolling list.
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** Every text on screen, in layout order. */
    fun screenTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
}
