/*
 * Decides whether the app is licensed and publishes the result through the shared
 * LicenseStateHolder. The stored token is the only local input. Without it the state becomes
 * NeedsUnlock at construction and on every check. With it, verifyAsync posts the token and device
 * details on an IO scope and maps the reply to Active, NeedsUnlock or NeedsUpgrade. redeem trades
 * a code for a token and records the confirmation time that verifyIfStale compares against. No
 * path here moves the state out of NeedsUpgrade once it is set.
 */
package com.eldarex.app.data.license

import android.util.Log

import com.eldarex.app.BuildConfig
import com.eldarex.app.data.storage.StorageService
import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * 许可闸门：
 *
 *   1. 令牌存于 StorageService 的 `license_token`（FullVersionService 也读这个 key）。
 *   2. 无令牌 → NeedsUnlock；有令牌 → POST /api/android/unlock/verify，服务端确认才进 Active。
 *   3. 服务端拒绝 → 清掉令牌并 NeedsUnlock；要求升级 → NeedsUpgrade（之后不再被覆盖）。
 *   4. 兑换解锁码成功后保存令牌并进 Active。
 */
@Singleton
class LicenseService @Inject constructor(
    private val api: LicenseApi,
    private val storage: StorageService,
    private val deviceIdProvider: DeviceIdProvider,
    private val stateHolder: LicenseStateHolder,
) {
    /**
     * SupervisorJob stops one failed verify from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 同一时刻只跑一次 verify（onCreate 的 bootstrap 与 onResume 的 verifyIfStale 会连着调用）。
    private val verifying = AtomicBoolean(false)

    init {
        // LicenseInterceptor 在发出第一个请求前就取到本实例，所以无令牌时在任何响应
        // （2xx 会把 Unknown 升为 Active）回来之前已是 NeedsUnlock。
        if (getLicenseToken() == null) setUnlessUpgrade(LicenseState.NeedsUnlock)
    }

    /** 启动时调用：无令牌直接 NeedsUnlock，有令牌则后台向服务端校验。 */
    fun bootstrap() {
        if (getLicenseToken() == null) {
            setUnlessUpgrade(LicenseState.NeedsUnlock)
            return
        }
        verifyAsync()
    }

    /** 回到前台时调用：未处于 Active 或距上次校验超过 [VERIFY_INTERVAL_MS] 时重新校验。 */
    fun verifyIfStale() {
        // Once an upgrade is demanded, no further network check is made.
        if (stateHolder.state.value is LicenseState.NeedsUpgrade) return
        if (getLicenseToken() == null) {
            setUnlessUpgrade(LicenseState.NeedsUnlock)
            return
        }
        val verifiedAt = storage.getLong(KEY_VERIFIED_AT, 0L)
        // With VERIFY_INTERVAL_MS at 86,400,000 ms, a confirmation 23 hours ago counts as fresh.
        // One from 25 hours ago, or no stored time (0), is stale.
        val fresh = System.currentTimeMillis() - verifiedAt < VERIFY_INTERVAL_MS
        // Freshness only skips the call while Active; Unknown, or NeedsUnlock with a token, is
        // always verified again.
        if (stateHolder.state.value is LicenseState.Active && fresh) return
        verifyAsync()
    }

    /** 已存的许可令牌；空白视为没有。 */
    fun getLicenseToken(): String? =
        storage.getString(KEY_LICENSE_TOKEN)?.takeIf { it.isNotBlank() }

    /** 服务端判定需要解锁（401 NEEDS_UNLOCK 或校验被拒）：令牌作废。 */
    fun markNeedsUnlock(reason: String) {
        Log.w(TAG, "license needs unlock: $reason")
        // 先改状态再删令牌：拦截器读不到令牌时状态已不是 Unknown，2xx 不会把它升为 Active。
        setUnlessUpgrade(LicenseState.NeedsUnlock)
        storage.removeKey(KEY_LICENSE_TOKEN)
    }

    /** 服务端要求升级（HTTP 426）。 */
    fun markNeedsUpgrade(minVersionCode: Int) {
        Log.w(TAG, "license needs upgrade: minVersionCode=$minVersionCode")
        stateHolder.set(LicenseState.NeedsUpgrade(minVersionCode))
    }

    /**
     * 兑换解锁码。成功：保存令牌并进 Active；失败：LicenseException（服务端的说明或 HTTP 状态）。
     */
    suspend fun redeem(code: String): Result<Unit> = withContext(Dispatchers.IO) {
        val resp = try {
            api.redeem(
                RedeemUnlockRequest(
                    code = code,
                    deviceId = deviceIdProvider.getDeviceId(),
                    androidId = deviceIdProvider.androidId,
                    deviceModel = deviceIdProvider.deviceModel,
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "redeem failed", e)
            return@withContext Result.failure(LicenseException("网络异常，请稍后重试"))
        }
        // Retrofit leaves body null for non-2xx replies, so the error body is parsed with Gson to
        // recover ok, code and message.
        val body = resp.body() ?: parseErrorBody(resp, RedeemUnlockResponse::class.java)
        val token = body?.token
        // All three must hold: an HTTP 2xx, ok true and a non-blank token. A 200 with ok false
        // still fails.
        if (resp.isSuccessful && body?.ok == true && !token.isNullOrBlank()) {
            storage.setString(KEY_LICENSE_TOKEN, token)
            storage.setLong(KEY_VERIFIED_AT, System.currentTimeMillis())
            setUnlessUpgrade(LicenseState.Active)
            Result.success(Unit)
        } else {
            // The server message is used first, then its code, then the HTTP status. For example,
            // a 403 with no body gives 解锁失败（HTTP 403）.
            val msg = body?.message?.takeIf { it.isNotBlank() }
                ?: "解锁失败（${body?.statusCode ?: "HTTP ${resp.code()}"}）"
            Result.failure(LicenseException(msg))
        }
    }

    private fun verifyAsync() {
        // Only the caller that flips the flag from false to true launches; overlapping calls
        // return at once. The finally block resets the flag even when verify throws or is
        // cancelled.
        if (!verifying.compareAndSet(false, true)) return
        scope.launch {
            try {
                verify()
            } finally {
                verifying.set(false)
            }
        }
    }

    private suspend fun verify() {
        // The token is read again when the coroutine runs, not captured at launch.
        val token = getLicenseToken() ?: return setUnlessUpgrade(LicenseState.NeedsUnlock)
        val resp = try {
            api.verify(
                VerifyLicenseRequest(
                    token = token,
                    deviceId = deviceIdProvider.getDeviceId(),
                    androidId = deviceIdProvider.androidId,
                    deviceModel = deviceIdProvider.deviceModel,
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "verify failed", e)
            return onVerifyUnreachable()
        }
        val body = resp.body() ?: parseErrorBody(resp, VerifyLicenseResponse::class.java)
        val minVersion = body?.minSupportedVersionCode
        // A minimum version above this build wins over everything, even a 2xx with ok true. For
        // example, 12 against VERSION_CODE 10 gives NeedsUpgrade(12), and a bare 426 gives
        // NeedsUpgrade(0). A 5xx reply keeps the token; any other failure clears it.
        when {
            minVersion != null && minVersion > BuildConfig.VERSION_CODE -> markNeedsUpgrade(minVersion)
            // 解锁接口不经拦截器的 426 判定，这里自己处理。
            resp.code() == 426 -> markNeedsUpgrade(minVersion ?: 0)
            resp.isSuccessful && body?.ok == true -> {
                storage.setLong(KEY_VERIFIED_AT, System.currentTimeMillis())
                setUnlessUpgrade(LicenseState.Active)
            }
            resp.code() >= 500 -> onVerifyUnreachable()
            else -> markNeedsUnlock("verify_${body?.statusCode ?: body?.reason ?: resp.code()}")
        }
    }

    /** 服务端不可达：令牌保留，但不判定为有效；仍未判定时按 NeedsUnlock（同样显示 App）。 */
    private fun onVerifyUnreachable() {
        // Only an undecided state changes, so a device already Active stays Active while the
        // server is unreachable.
        if (stateHolder.state.value is LicenseState.Unknown) stateHolder.set(LicenseState.NeedsUnlock)
    }

    /** NeedsUpgrade 一旦出现即保持，直到装上新版本。 */
    private fun setUnlessUpgrade(state: LicenseState) {
        if (stateHolder.state.value !is LicenseState.NeedsUpgrade) stateHolder.set(state)
    }

    /**
     * Any failure reading or parsing the error body, including malformed JSON, yields null.
     */
    private fun <T> parseErrorBody(resp: Response<*>, type: Class<T>): T? = runCatching {
        resp.errorBody()?.string()?.let { Gson().fromJson(it, type) }
    }.getOrNull()

    companion object {
        private const val TAG = "LicenseService"

        /** 许可令牌的存储 key（FullVersionService 读同一个 key）。 */
        const val KEY_LICENSE_TOKEN = "license_token"

        /** 上次服务端确认许可的时间（epoch ms）。 */
        const val KEY_VERIFIED_AT = "license_verified_at"

        /** Active 状态下两次校验的最小间隔。 */
        const val VERIFY_INTERVAL_MS = 24L * 60 * 60 * 1000
    }
}
