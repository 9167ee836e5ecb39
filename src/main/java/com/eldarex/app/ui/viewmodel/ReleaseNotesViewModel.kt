package com.eldarex.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.ReleaseNotesResponse
import com.eldarex.app.data.storage.StorageService
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Owns release-notes fetch, signature de-duplication, auto-presentation timing,
 * and manual re-presentation.
 *
 * Behavior:
 *   - First-ever launch of the app: silently fetch, no popup.
 *   - Subsequent launches: only auto-present if signature has changed AND
 *     `should_auto_present` is true AND no higher-priority modal is visible.
 *   - Before auto-presenting, waits `popup_delay_seconds`.
 *   - Manual presentation always re-presents (regardless of signature).
 */
class ReleaseNotesViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService
) : ViewModel() {

    private companion object {
        const val KEY_HAS_LAUNCHED_BEFORE = "release_notes_has_launched_before"
        const val KEY_SEEN_SIGNATURE = "release_notes_seen_signature"
    }

    private val _payload = MutableStateFlow<ReleaseNotesResponse?>(null)
    val payload: StateFlow<ReleaseNotesResponse?> = _payload.asStateFlow()

    /** Set when an auto-present popup should be ready to render (after the delay window). */
    private val _autoPresent = MutableStateFlow<ReleaseNotesResponse?>(null)
    val autoPresent: StateFlow<ReleaseNotesResponse?> = _autoPresent.asStateFlow()

    /** Manual triggers. Skips the signature check. */
    private val _manualPresent = MutableStateFlow<ReleaseNotesResponse?>(null)
    val manualPresent: StateFlow<ReleaseNotesResponse?> = _manualPresent.asStateFlow()

    fun dismissAuto() {
        // Persist signature so we don't re-pop the same notes next launch.
        _autoPresent.value?.signature?.takeIf { it.isNotBlank() }?.let { sig ->
            storage.setString(KEY_SEEN_SIGNATURE, sig)
        }
        _autoPresent.value = null
    }

    fun dismissManual() {
        _manualPresent.value = null
    }

    fun presentManually() {
        val current = _payload.value
        if (current != null && current.hasAnyContent) {
            _manualPresent.value = current
            return
        }
        // Payload not loaded yet or empty — refresh then try once.
        viewModelScope.launch {
            // If this fetch fails or returns no content, nothing is shown and no further attempt
            // is made.
            val refreshed = fetchAndCache()
            if (refreshed != null && refreshed.hasAnyContent) {
                _manualPresent.value = refreshed
            }
        }
    }

    private var presentationStarted = false

    /**
     * Run the launch-time flow exactly once.
     *
     * [isBlockedProvider] is consulted during the auto-present delay window —
     * if any other modal becomes visible, we bail and let it win.
     */
    suspend fun runPresentationOnce(isBlockedProvider: () -> Boolean) {
        // A later call returns here even if the first run bailed or its fetch failed; there is no
        // retry.
        if (presentationStarted) return
        presentationStarted = true

        // Only the key's presence matters; any stored value marks the app as launched before.
        val previouslyLaunched = storage.getString(KEY_HAS_LAUNCHED_BEFORE, null) != null
        if (!previouslyLaunched) {
            // The marker is written before fetching, so a failed first fetch still counts as the
            // first launch and shows nothing.
            storage.setString(KEY_HAS_LAUNCHED_BEFORE, "1")
            // Silent fetch — next launch picks it up.
            fetchAndCache()
            return
        }

        val payload = fetchAndCache() ?: return
        if (!payload.shouldAutoPresent) return

        val lastSeen = storage.getString(KEY_SEEN_SIGNATURE, null)
        // A null or blank signature never matches, so such notes auto-present on every launch
        // while should_auto_present is true.
        if (!payload.signature.isNullOrBlank() && lastSeen == payload.signature) return

        if (isBlockedProvider()) return

        // Wait out the popup delay (capped at 60 s), bailing
        // if something else higher-priority shows up in the meantime.
        val totalMs = payload.popupDelaySeconds.coerceIn(0, 60) * 1_000L
        val step = 500L
        var elapsed = 0L
        // Blocking is re-checked every 500 ms. totalMs is always a multiple of 500, so the wait is
        // never overshot.
        while (elapsed < totalMs) {
            if (isBlockedProvider()) return
            delay(step)
            elapsed += step
        }
        // This catches a modal that appeared during the last delay step.
        if (isBlockedProvider()) return
        _autoPresent.value = payload
    }

    private suspend fun fetchAndCache(): ReleaseNotesResponse? = try {
        val resp = api.getReleaseNotes()
        _payload.value = resp
        resp
    } catch (_: Throwable) {
        null
    }
}
