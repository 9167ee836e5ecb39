/*
 * Gates AI-related requests behind a one-time consent stored in preferences. ensureConsent returns
 * at once when the flag is set. Otherwise it queues a callback, raises showGate so UI can show the
 * prompt, and suspends. grant or decline then hides the gate and resumes every queued caller with
 * the same answer. Only grant persists the flag and a timestamp.
 */
package com.eldarex.app.data.consent

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * AI 数据相关接口的一次性同意管理器。
 *
 * 调用 AI 接口前通过 [ensureConsent] 确认用户已同意；未同意时弹出同意窗并等待用户选择。
 */
@Singleton
class AIConsentManager @Inject constructor(
    @ApplicationContext context: Context,
) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("work_abroad_storage", Context.MODE_PRIVATE)

    /** 当前 App 是否已经完成 AI 数据一次性同意。 */
    var hasConsented: Boolean
        get() = prefs.getBoolean(KEY_HAS_ACCEPTED, false)
        /**
         * The setter is private, so the flag changes only through grant and revoke.
         */
        private set(v) = prefs.edit().putBoolean(KEY_HAS_ACCEPTED, v).apply()

    private val _showGate = MutableStateFlow(false)
    val showGate: StateFlow<Boolean> = _showGate.asStateFlow()

    /**
     * Every caller waiting while the gate is open. One choice answers them all.
     */
    private val pendingContinuations = mutableListOf<(Boolean) -> Unit>()

    /**
     * 判断请求路径是否需要 AI 数据同意：
     *   - contract/scan
     *   - ai/job-match
     *   - ai/my-plan
     *   - profile
     *   - assessment/evaluate
     */
    fun isAIPath(path: String): Boolean {
        // The leading slash is stripped, so "/api/v2/work/profile" and "api/v2/work/profile" match
        // alike. Matching is by prefix, so "api/v2/work/profile/edit" also counts.
        val p = path.removePrefix("/")
        return p.startsWith("api/v2/work/contract/scan") ||
            p.startsWith("api/v2/work/ai/job-match") ||
            p.startsWith("api/v2/work/ai/my-plan") ||
            p.startsWith("api/v2/work/profile") ||
            p.startsWith("api/v2/common/assessment/evaluate")
    }

    /**
     * 已同意时直接返回 true；否则弹出同意窗并挂起，直到用户同意或拒绝。
     */
    suspend fun ensureConsent(): Boolean {
        if (hasConsented) return true
        return suspendCancellableCoroutine { cont ->
            val callback: (Boolean) -> Unit = { ok -> if (cont.isActive) cont.resume(ok) }
            pendingContinuations += callback
            // Set on every waiting call, even if an earlier waiter already raised it.
            _showGate.value = true
            // A cancelled caller removes its own callback; the gate hides once no caller waits.
            cont.invokeOnCancellation {
                pendingContinuations -= callback
                if (pendingContinuations.isEmpty()) _showGate.value = false
            }
        }
    }

    fun grant() {
        hasConsented = true
        prefs.edit().putLong(KEY_CONSENT_DATE, System.currentTimeMillis()).apply()
        _showGate.value = false
        // Takes a snapshot and clears the list before invoking, so a caller that registers
        // afterwards waits for the next choice.
        pendingContinuations.toList().also { pendingContinuations.clear() }.forEach { it(true) }
    }

    fun decline() {
        _showGate.value = false
        // Nothing is persisted, so the next ensureConsent call prompts again.
        pendingContinuations.toList().also { pendingContinuations.clear() }.forEach { it(false) }
    }

    /**
     * 撤回同意，下次使用 AI 功能时重新弹窗。
     */
    fun revoke() {
        // Leaves the gate and any waiters untouched; the cleared flag takes effect on the next
        // ensureConsent call.
        hasConsented = false
        prefs.edit().remove(KEY_CONSENT_DATE).apply()
    }

    companion object {
        /**
         * SharedPreferences key：标记已完成一次性 AI 数据同意。
         */
        const val KEY_HAS_ACCEPTED = "work_has_accepted_ai_data_consent"
        private const val KEY_CONSENT_DATE = "work_ai_data_consent_date"
    }
}
