/*
 * Decides whether to show a server-provided ad popup and publishes it through a StateFlow.
 * runPresentationOnce fetches the ad, records the first launch, and filters the ad by audience,
 * schedule, minimum version and frequency. It then waits the ad's delay while polling the blocked
 * check, stores the show, and publishes the ad. Frequency and first-launch state persist in
 * StorageService under prefixed keys. Impression and click tracking run in viewModelScope, and
 * their failures are ignored.
 */
package com.eldarex.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.network.AdPopup
import com.eldarex.app.data.network.AdPopupTrackRequest
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.storage.StorageService
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Fetches the active ad popup and applies audience, schedule, version and
 * frequency rules before presenting it.
 */
class AdPopupViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
) : ViewModel() {

    /** Currently presented ad, or null when no popup should show. */
    private val _popup = MutableStateFlow<AdPopup?>(null)
    val popup: StateFlow<AdPopup?> = _popup.asStateFlow()

    /** Clears the currently presented popup. */
    fun dismiss() { _popup.value = null }

    /**
     * Any audience value other than "member" or "non_member" shows the ad to everyone.
     */
    private fun audienceMatches(ad: AdPopup, isMember: Boolean): Boolean = when (ad.audience) {
        "member" -> isMember
        "non_member" -> !isMember
        else -> true
    }

    private fun parseInstant(s: String): Instant? =
        runCatching { Instant.parse(s) }.getOrNull()

    /**
     * Missing, blank or unparseable bounds are ignored. Both bounds are inclusive, since only a
     * time strictly before start or after end fails.
     */
    private fun scheduleMatches(ad: AdPopup, now: Instant): Boolean {
        ad.startAt?.takeIf { it.isNotBlank() }?.let { s ->
            parseInstant(s)?.let { if (now.isBefore(it)) return false }
        }
        ad.endAt?.takeIf { it.isNotBlank() }?.let { s ->
            parseInstant(s)?.let { if (now.isAfter(it)) return false }
        }
        return true
    }

    /**
     * Keeps only the text before the first space, so "1.4.2 beta" gives "1.4.2". Blank input
     * becomes "0.0.0".
     */
    private fun normalizeVersion(v: String): String {
        val head = v.trim().split(" ").firstOrNull()?.trim().orEmpty()
        return if (head.isBlank()) "0.0.0" else head
    }

    /**
     * Non-digits are stripped from each dot-separated part and empty parts count as 0, so
     * "2.1-beta" gives [2, 1].
     */
    private fun semverParts(v: String): List<Int> =
        normalizeVersion(v).split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }

    private fun semverGte(client: String, min: String?): Boolean {
        if (min.isNullOrBlank()) return true
        val a = semverParts(client)
        val b = semverParts(min)
        // Shorter lists are padded with zeros, so "1.2" against a minimum of "1.2.0" compares
        // equal and passes.
        val len = maxOf(a.size, b.size, 3)
        for (i in 0 until len) {
            val ai = a.getOrElse(i) { 0 }
            val bi = b.getOrElse(i) { 0 }
            if (ai > bi) return true
            if (ai < bi) return false
        }
        return true
    }

    private fun versionMatches(appVersion: String, minApp: String?): Boolean =
        semverGte(appVersion, minApp)

    /**
     * A frequency of zero or less means the ad shows once ever. Otherwise it shows again after
     * that many hours since the stored show time; for example, 24 needs 86,400,000 ms elapsed. A
     * missing or unparseable timestamp passes.
     */
    private fun passesFrequency(ad: AdPopup): Boolean {
        if (ad.frequencyHours <= 0) {
            return storage.getString("$KEY_FOREVER${ad.id}", null) != "1"
        }
        val storedMs = storage.getString("$KEY_LAST_TS${ad.id}", null)?.toLongOrNull() ?: 0L
        if (storedMs <= 0L) return true
        val hours = ad.frequencyHours.toLong()
        return System.currentTimeMillis() - storedMs >= hours * 3_600_000L
    }

    private fun markShown(ad: AdPopup) {
        if (ad.frequencyHours <= 0) storage.setString("$KEY_FOREVER${ad.id}", "1")
        else storage.setString("$KEY_LAST_TS${ad.id}", System.currentTimeMillis().toString())
    }

    /** Guards so the fetch-and-show flow runs only once. */
    private var presentationStarted = false

    /** Analytics: remember impression per ad id */
    private val impressionPosted = mutableSetOf<String>()

    /**
     * Performs the one-time fetch-and-show flow; later calls return immediately.
     */
    suspend fun runPresentationOnce(
        appVersion: String,
        isMemberProvider: () -> Boolean,
        isBlockedProvider: () -> Boolean,
    ) {
        // The flag is set before any check, so a blocked or failed first attempt is not retried on
        // this instance.
        if (presentationStarted) return
        presentationStarted = true
        if (isBlockedProvider()) return

        val wasFirstLaunch = storage.getString(KEY_FIRST_LAUNCH, null) == null

        // Any thrown error or a null response ends the flow without showing anything.
        val res = try {
            api.getActiveAdPopup(
                platform = "android",
                version = appVersion,
                isMember = if (isMemberProvider()) "true" else "false",
            )
        } catch (_: Throwable) { return } ?: return
        if (!res.success) return

        val ad = res.data
        // With no ad, the first launch is still recorded, so later runs no longer count as a first
        // launch.
        if (ad == null) {
            if (wasFirstLaunch) storage.setString(KEY_FIRST_LAUNCH, "1")
            return
        }

        if (wasFirstLaunch) {
            // On a first launch, an ad without showOnFirstLaunch is skipped. The first launch is
            // recorded either way.
            if (!ad.showOnFirstLaunch) { storage.setString(KEY_FIRST_LAUNCH, "1"); return }
            storage.setString(KEY_FIRST_LAUNCH, "1")
        }

        val now = Instant.now()
        val isMember = isMemberProvider()
        if (!audienceMatches(ad, isMember)) return
        if (!scheduleMatches(ad, now)) return
        if (!versionMatches(appVersion, ad.minAppVersion)) return
        if (!passesFrequency(ad)) return

        // The delay is clamped to 0–60 seconds and waited in 500 ms ticks, so becoming blocked
        // cancels it; for example, 3 seconds takes six ticks.
        val delayMs = (ad.delaySeconds.coerceIn(0, 60)) * 1000L
        var waited = 0L
        val tick = 500L
        while (waited < delayMs) {
            if (isBlockedProvider()) return
            delay(tick); waited += tick
        }
        if (isBlockedProvider()) return

        // The show is stored before publishing, so the frequency window starts at presentation
        // time.
        markShown(ad)
        _popup.value = ad
    }

    /**
     * Each id posts at most one impression per view model instance, and tracking errors are
     * swallowed.
     */
    fun onDisplayed(popupId: String) {
        if (impressionPosted.contains(popupId)) return
        impressionPosted.add(popupId)
        viewModelScope.launch {
            runCatching { api.trackAdPopup(AdPopupTrackRequest(action = "impression", id = popupId)) }
        }
    }

    /**
     * Clicks are not deduplicated, so every call posts one.
     */
    fun trackClick(popupId: String) {
        viewModelScope.launch {
            runCatching { api.trackAdPopup(AdPopupTrackRequest(action = "click", id = popupId)) }
        }
    }

    private companion object {
        const val KEY_FIRST_LAUNCH = "ad_popup_has_launched_before"
        const val KEY_FOREVER = "ad_popup_forever_"
        const val KEY_LAST_TS = "ad_popup_last_ts_"
    }
}
