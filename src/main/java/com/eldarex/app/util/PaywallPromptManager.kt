package com.eldarex.app.util

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared paywall-prompt state: first-launch grace period, pending prompt
 * source, presenting flag and a persisted daily counter.
 */
object PaywallPromptManager {
    private const val PREFS = "paywall_prompt"
    private const val KEY_FIRST_LAUNCH_AT = "paywall_prompt_first_launch_at"
    private const val KEY_LAST_SHOWN_AT = "paywall_prompt_last_shown_at"
    private const val KEY_DAILY_COUNT = "paywall_prompt_daily_count"

    /**
     * Durations in milliseconds: 10 min, 6 h and 30 min.
     */
    const val GRACE_PERIOD_MS: Long = 10 * 60 * 1000L
    const val MIN_INTERVAL_MS: Long = 6 * 60 * 60 * 1000L
    const val FOREGROUND_GAP_MS: Long = 30 * 60 * 1000L
    const val DAILY_CAP: Int = 2
    private const val USER_INITIATED_DEBOUNCE_MS: Long = 2500L

    /**
     * Stays null until init; reads then return defaults and writes are skipped.
     */
    private var prefs: SharedPreferences? = null
    private var isMember: () -> Boolean = { false }
    private var nowMs: () -> Long = { System.currentTimeMillis() }

    /** Source of a queued paywall prompt, if any. */
    private val _pendingSource = MutableStateFlow<String?>(null)
    val pendingSource: StateFlow<String?> = _pendingSource.asStateFlow()

    /** Whether a paywall is currently presented. */
    @Volatile
    var isPresenting: Boolean = false

    fun init(context: Context, isMemberProvider: () -> Boolean) {
        // Only the first init sets prefs; later calls only replace the membership provider.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }
        this.isMember = isMemberProvider
    }

    /** Records the time of the first-ever launch. */
    fun registerLaunch() {
        val p = prefs ?: return
        // A stored 0 means unset, so the first recorded launch time is never overwritten.
        if (p.getLong(KEY_FIRST_LAUNCH_AT, 0L) == 0L) {
            p.edit().putLong(KEY_FIRST_LAUNCH_AT, nowMs()).apply()
        }
    }

    fun firstLaunchAt(): Long = prefs?.getLong(KEY_FIRST_LAUNCH_AT, 0L) ?: 0L

    fun isPastGracePeriod(): Boolean {
        val firstLaunchAt = firstLaunchAt()
        // Before a launch is registered, firstLaunchAt is 0 and the grace period never counts as
        // passed.
        return firstLaunchAt != 0L && (nowMs() - firstLaunchAt) >= GRACE_PERIOD_MS
    }

    fun remainingGraceMs(): Long {
        val firstLaunchAt = firstLaunchAt()
        if (firstLaunchAt == 0L) return GRACE_PERIOD_MS
        // Goes negative once the grace period has passed: 12 min after first launch gives -120000.
        return GRACE_PERIOD_MS - (nowMs() - firstLaunchAt)
    }

    /** Whether a source represents a user-initiated tap (tool/feature). */
    fun isUserInitiated(source: String): Boolean {
        return source.startsWith("feature_") || source.startsWith("tool_")
    }

    /**
     * Request a paywall from [source]. Prompts are currently never granted:
     * any pending source is cleared and false is returned.
     */
    fun request(source: String): Boolean {
        _pendingSource.value = null
        return false
    }

    /**
     * Takes the pending source, if any, clears it and marks the paywall as
     * presenting.
     */
    fun consumePending(): String? {
        // isPresenting is set only when a source was pending.
        val source = _pendingSource.value ?: return null
        _pendingSource.value = null
        isPresenting = true
        return source
    }

    fun didDismiss() {
        isPresenting = false
        // The dismissal time is stored as the last-shown time.
        prefs?.edit()?.putLong(KEY_LAST_SHOWN_AT, nowMs())?.apply()
    }

    /** Membership changed — clear any pending queue if now member. */
    fun membershipDidChange() {
        if (isMember()) {
            _pendingSource.value = null
        }
    }

    // Persisted daily counter, stored as "yyyy-MM-dd:count".
    fun todayCount(): Int {
        val stored = prefs?.getString(KEY_DAILY_COUNT, null) ?: return 0
        // limit = 2 splits on the first colon only; a value from an earlier day yields 0, so the
        // count resets daily without a write.
        val parts = stored.split(":", limit = 2)
        if (parts.size != 2 || parts[0] != dayKey()) return 0
        return parts[1].toIntOrNull() ?: 0
    }

    private fun bumpTodayCount() {
        // On a new day todayCount() is 0, so this writes "today:1".
        prefs?.edit()?.putString(KEY_DAILY_COUNT, "${dayKey()}:${todayCount() + 1}")?.apply()
    }

    /**
     * A new formatter per call, since SimpleDateFormat instances must not be shared across
     * threads; the day follows the default time zone.
     */
    private fun dayKey(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(nowMs()))
}
