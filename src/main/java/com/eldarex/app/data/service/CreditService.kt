/*
 * Tracks a point balance that is loaded from storage at construction, exposed as a StateFlow, and
 * changed by the grant, spend and bonus methods. Every public mutator takes the one Mutex, and the
 * *Locked helpers expect it to be held, so balance and ledger updates never interleave. Each
 * change writes the new balance to storage before publishing it to the flow, then appends a
 * "millis|delta|reason" line to a size-capped ledger.
 */
package com.eldarex.app.data.service

import com.eldarex.app.data.storage.StorageService
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Local credit ledger (points). Keeps the balance and an append-only ledger string in [StorageService].
 */
@Singleton
class CreditService @Inject constructor(
    private val storage: StorageService,
) {
    private val mutex = Mutex()

    private val _creditBalance = MutableStateFlow(0)
    val creditBalance: StateFlow<Int> = _creditBalance.asStateFlow()

    init {
        // A negative stored balance is clamped to 0.
        _creditBalance.value = storage.getLong(KEY_BALANCE, 0L).toInt().coerceAtLeast(0)
    }

    suspend fun grantDailyLogin(): Boolean = mutex.withLock {
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        // The day is the device-local date as yyyy-MM-dd text, so this grants at most once per
        // local calendar day.
        if (storage.getString(KEY_LAST_DAILY_GRANT_DAY, null) == today) return@withLock false
        addPointsLocked(DAILY_LOGIN_POINTS, "daily_login")
        // The day is recorded inside the same lock, so a second caller on the same day reads it
        // and returns false.
        storage.setString(KEY_LAST_DAILY_GRANT_DAY, today)
        return@withLock true
    }

    suspend fun grantAssessmentComplete() = mutex.withLock {
        addPointsLocked(ASSESSMENT_POINTS, "assessment_complete")
    }

    suspend fun grantShare() = mutex.withLock {
        addPointsLocked(SHARE_POINTS, "share")
    }

    suspend fun trySpend(amount: Int, featureId: String): Boolean = mutex.withLock {
        // A negative amount becomes 0 and succeeds without touching the balance or the ledger.
        val cost = amount.coerceAtLeast(0)
        if (cost == 0) return@withLock true
        val cur = _creditBalance.value
        // Example: with a balance of 12, a cost of 15 fails with no change, while a cost of 12
        // leaves 0.
        if (cur < cost) return@withLock false
        val next = cur - cost
        persistBalance(next)
        _creditBalance.value = next
        appendLedgerLocked(-cost, "spend:$featureId")
        true
    }

    suspend fun addBonus(points: Int, reason: String) = mutex.withLock {
        addPointsLocked(points.coerceAtLeast(0), reason)
    }

    private fun addPointsLocked(delta: Int, reason: String) {
        // A zero or negative delta adds nothing and writes no ledger line.
        if (delta <= 0) return
        // Caps the balance at Int.MAX_VALUE / 2, which is 1073741823.
        val next = (_creditBalance.value + delta).coerceAtMost(Int.MAX_VALUE / 2)
        persistBalance(next)
        _creditBalance.value = next
        appendLedgerLocked(delta, reason)
    }

    private fun persistBalance(value: Int) {
        storage.setLong(KEY_BALANCE, value.toLong())
    }

    private fun appendLedgerLocked(delta: Int, reason: String) {
        val line = "${System.currentTimeMillis()}|$delta|$reason"
        val prev = storage.getString(KEY_LEDGER, null).orEmpty()
        val merged = if (prev.isEmpty()) line else "$prev\n$line"
        // takeLast keeps the newest 8000 characters, so the oldest entries drop and the first kept
        // line may be cut mid-entry.
        val trimmed = if (merged.length > LEDGER_MAX_CHARS) merged.takeLast(LEDGER_MAX_CHARS) else merged
        storage.setString(KEY_LEDGER, trimmed)
    }

    private companion object {
        const val KEY_BALANCE = "visa_credit_points_balance"
        const val KEY_LAST_DAILY_GRANT_DAY = "visa_credit_last_daily_day"
        const val KEY_LEDGER = "visa_credit_ledger_v1"
        const val LEDGER_MAX_CHARS = 8000

        const val DAILY_LOGIN_POINTS = 5
        const val ASSESSMENT_POINTS = 15
        const val SHARE_POINTS = 10
    }
}
