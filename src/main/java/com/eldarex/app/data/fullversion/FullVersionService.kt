/*
 * Decides whether the full version is unlocked and publishes that as a StateFlow, along with
 * purchase progress and consultant contact details. refreshAsync pulls the global config on the IO
 * scope, caches the cutoff time and consultant fields in storage, and then calls refresh. refresh
 * walks an ordered chain of checks and ends in apply. apply is the single place that writes the
 * flow, the in-memory reason and the cached flag, so the next start reads the last result from
 * storage. purchase and restore reach the same state through apply or refresh, and the tracking
 * methods only forward events.
 */
package com.eldarex.app.data.fullversion

import android.app.Activity
import android.content.Context
import com.eldarex.app.data.license.LicenseState
import com.eldarex.app.data.license.LicenseStateHolder
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.AlipayService
import com.eldarex.app.data.service.MembershipService
import com.eldarex.app.data.service.PurchaseService
import com.eldarex.app.data.service.TrackingService
import com.eldarex.app.data.storage.StorageService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.OffsetDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class FullVersionService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: ApiService,
    private val storage: StorageService,
    private val purchaseService: PurchaseService,
    private val membershipService: MembershipService,
    private val alipayService: AlipayService,
    private val licenseStateHolder: LicenseStateHolder,
    private val tracking: TrackingService,
) {
    /**
     * SupervisorJob keeps one failed refreshAsync launch from cancelling the scope, so later calls
     * still run; the storage, network and package manager reads happen on IO threads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Seeded from the flag apply last cached. Before apply has ever run it reads true, so the full
     * version shows as unlocked until refresh decides otherwise.
     */
    private val _hasFullVersion = MutableStateFlow(storage.getBoolean(KEY_CACHED_HAS, true))
    val hasFullVersion: StateFlow<Boolean> = _hasFullVersion.asStateFlow()

    private val _isPurchasing = MutableStateFlow(false)
    val isPurchasing: StateFlow<Boolean> = _isPurchasing.asStateFlow()

    private val _consultantWechatId = MutableStateFlow(
        storage.getString(KEY_CONSULTANT_WECHAT) ?: DEFAULT_CONSULTANT_WECHAT,
    )
    val consultantWechatId: StateFlow<String> = _consultantWechatId.asStateFlow()

    private val _consultantQrCodeUrl = MutableStateFlow<String?>(
        storage.getString(KEY_CONSULTANT_QR),
    )
    val consultantQrCodeUrl: StateFlow<String?> = _consultantQrCodeUrl.asStateFlow()

    /**
     * Held only in memory. After a restart it is NONE even when hasFullVersion came from the cache
     * as true, until refresh or purchase sets it.
     */
    var reason: Reason = Reason.NONE
        private set

    val displayPrice: String get() = "¥28"

    fun refreshAsync() {
        scope.launch {
            // Any exception or an unsuccessful response skips the config step, but refresh below
            // still runs on the cached values. The cutoff is stored only if it parses, in
            // OffsetDateTime's own string form, so refresh can parse it back.
            runCatching { api.getGlobalConfig() }
                .getOrNull()
                ?.takeIf { it.success }
                ?.config
                ?.let { config ->
                    config.fullVersionCutoffEldarex?.takeIf { it.isNotBlank() }?.let { raw ->
                        parseIso(raw)?.let { storage.setString(KEY_CACHED_CUTOFF, it.toString()) }
                    }
                    (config.consultantWechatId ?: config.wechatId)?.trim()?.takeIf { it.isNotEmpty() }
                        ?.let {
                            // The dedicated consultant field wins over the generic one. The id is
                            // trimmed and ignored when empty, so a blank value never replaces the
                            // stored one.
                            _consultantWechatId.value = it
                            storage.setString(KEY_CONSULTANT_WECHAT, it)
                        }
                    (config.consultantWechatQrCodeUrl ?: config.wechatQrCodeUrl)
                        ?.takeIf { it.isNotBlank() }
                        ?.let {
                            // The QR URL is only checked for blank, not trimmed.
                            _consultantQrCodeUrl.value = it
                            storage.setString(KEY_CONSULTANT_QR, it)
                        }
                }
            refresh()
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. A purchase via purchaseService or the
     * local purchased flag gives PURCHASED, a legacy product gives LEGACY, and an active license
     * or stored license token gives CUTOFF. A missing cutoff unlocks with NO_CUTOFF_FALLBACK;
     * otherwise the install time decides. It does not suspend, so it runs on the caller's thread.
     */
    fun refresh() {
        storage.getString(KEY_DEBUG_OVERRIDE)

        if (!purchaseService.hasPurchased(FULL_VERSION_PRODUCT_ID)) {
            if (!storage.getBoolean(KEY_PURCHASED, false)) {
                val legacyFromHistory = purchaseService.getPurchaseHistory()
                    .any { isLegacyProduct(it.productId) }
                // The legacy flag is only ever set to true here, so once a legacy product has been
                // seen the user stays unlocked even if the history later comes back empty.
                if (legacyFromHistory) {
                    storage.setBoolean(KEY_LEGACY_SEEN, true)
                } else if (isLegacyProduct(storage.membershipProductId)) {
                    storage.setBoolean(KEY_LEGACY_SEEN, true)
                }
                if (storage.getBoolean(KEY_LEGACY_SEEN, false)) {
                    apply(true, Reason.LEGACY)
                    return
                }

                // Same sticky pattern: a single observed Active license is remembered through
                // KEY_LICENSED_SEEN.
                if (licenseStateHolder.state.value is LicenseState.Active) {
                    storage.setBoolean(KEY_LICENSED_SEEN, true)
                }
                if (storage.getBoolean(KEY_LICENSED_SEEN, false) ||
                    !storage.getString("license_token").isNullOrBlank()
                ) {
                    apply(true, Reason.CUTOFF)
                    return
                }

                val cutoffRaw = storage.getString(KEY_CACHED_CUTOFF)
                val cutoff = cutoffRaw?.let(::parseIso)
                // No parsable cutoff has been cached, so the user is unlocked rather than locked
                // by default.
                if (cutoff == null) {
                    apply(true, Reason.NO_CUTOFF_FALLBACK)
                    return
                }
                val install = runCatching {
                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                }.getOrNull()
                if (install == null) {
                    // 无法取安装时间：沿用本地缓存（默认放行）
                    _hasFullVersion.value = storage.getBoolean(KEY_CACHED_HAS, true)
                    return
                }
                // 截止时间之前安装的用户视为已解锁
                val released = install < cutoff.toInstant().toEpochMilli()
                // Example: an install at 1,000 ms with the cutoff at 2,000 ms gives released true
                // with CUTOFF; an install at 3,000 ms gives false with NONE, locking the full
                // version. Equal times count as not released.
                apply(released, if (released) Reason.CUTOFF else Reason.NONE)
                return
            }
        }
        apply(true, Reason.PURCHASED)
    }

    /**
     * isPurchasing stays set for the whole call, and the finally resets it even when the payment
     * call throws or the coroutine is cancelled. On success the local purchased flag is written
     * first, so a later refresh keeps PURCHASED even if purchaseService does not report the
     * product.
     */
    suspend fun purchase(activity: Activity, source: String): Result<Unit> {
        _isPurchasing.value = true
        try {
            val result = alipayService.purchaseReportUnlock(activity, FULL_VERSION_PRODUCT_ID)
            return if (result.isSuccess) {
                storage.setBoolean(KEY_PURCHASED, true)
                apply(true, Reason.PURCHASED)
                tracking.trackEvent(
                    eventType = "purchase_success",
                    properties = mapOf("product" to "full_version", "source" to source),
                    page = "full_version_paywall",
                )
                Result.success(Unit)
            } else {
                // A failure passes the payment error through and leaves the unlock state
                // untouched.
                Result.failure(result.exceptionOrNull()!!)
            }
        } finally {
            _isPurchasing.value = false
        }
    }

    /**
     * A failed server sync is swallowed. refresh then recomputes from whatever storage holds, and
     * the result is what apply or the cached fallback left in the flow. Only a positive outcome is
     * tracked, with source also used as the page.
     */
    suspend fun restore(source: String): Boolean {
        runCatching { membershipService.syncMembershipStatusFromServer() }
        refresh()
        val restored = _hasFullVersion.value
        if (restored) {
            tracking.trackEvent(
                eventType = "restore_success",
                properties = mapOf("product" to "full_version", "source" to source),
                page = source,
            )
        }
        return restored
    }

    /** 会员是否有效 */
    fun isMember(): Boolean = storage.isMembershipActive

    /**
     * Sets the sticky butler flag when either the purchase history or the stored membership
     * product is in BUTLER_PRODUCT_IDS, then answers from the flag, so it stays true once seen.
     */
    fun hasButler(): Boolean {
        val fromHistory = purchaseService.getPurchaseHistory()
            .any { it.productId in BUTLER_PRODUCT_IDS }
        if (fromHistory) {
            storage.setBoolean(KEY_BUTLER_SEEN, true)
        } else if (storage.membershipProductId in BUTLER_PRODUCT_IDS) {
            storage.setBoolean(KEY_BUTLER_SEEN, true)
        }
        return storage.getBoolean(KEY_BUTLER_SEEN, false)
    }

    /**
     * source is sent both as a property and as the page.
     */
    fun trackPaywallOpened(source: String) {
        tracking.trackEvent("payment_modal_open", mapOf("product" to "full_version", "source" to source), source)
    }

    fun trackConsultantTapped(source: String, riskTier: String) {
        tracking.trackEvent(
            "button_click",
            mapOf("button" to "consultant_entry", "source" to source, "risk_tier" to riskTier),
            source,
        )
    }

    /**
     * Uses the fixed review_prompt page rather than a caller-supplied source.
     */
    fun trackReviewRequested(moment: String) {
        tracking.trackEvent("button_click", mapOf("event" to "review_request", "moment" to moment), "review_prompt")
    }

    /**
     * Single writer of the unlock result: the flow, the reason and the cached flag change
     * together, so the next start's initial value matches.
     */
    private fun apply(has: Boolean, r: Reason) {
        _hasFullVersion.value = has
        reason = r
        storage.setBoolean(KEY_CACHED_HAS, has)
    }

    /**
     * Returns null for any string OffsetDateTime.parse rejects, which refresh treats as no cutoff.
     */
    private fun parseIso(raw: String): OffsetDateTime? =
        runCatching { OffsetDateTime.parse(raw) }.getOrNull()

    enum class Reason { CUTOFF, PURCHASED, LEGACY, NO_CUTOFF_FALLBACK, NONE }

    companion object {
        const val FULL_VERSION_PRODUCT_ID = "com.minglong.eldarex.full_version"
        const val DEFAULT_CONSULTANT_WECHAT = "consultant_demo"
        const val KEY_DEBUG_OVERRIDE = "fullversion.debug.override"
        private const val KEY_CACHED_CUTOFF = "fullversion.cached.cutoff"
        private const val KEY_CACHED_HAS = "fullversion.cached.has"
        private const val KEY_CONSULTANT_WECHAT = "zhenggai.consultant.wechat"
        private const val KEY_CONSULTANT_QR = "zhenggai.consultant.qr"
        private const val KEY_BUTLER_SEEN = "fullversion.butler268.seen"
        private const val KEY_LEGACY_SEEN = "fullversion.legacy.seen"
        private const val KEY_LICENSED_SEEN = "fullversion.licensed.seen"
        private const val KEY_PURCHASED = "fullversion.purchased"
        val BUTLER_PRODUCT_IDS = setOf(
            "com.minglong.eldarex.subscription.gold_lifetime_268",
            "com.minglong.eldarex.subscription.gold_lifetime_288",
        )
        val LEGACY_PRODUCT_IDS = setOf(
            "com.minglong.eldarex.subscription.gold_lifetime_268",
            "com.minglong.eldarex.subscription.gold_lifetime_288",
            "com.minglong.eldarex.subscription.basic_monthly",
            "com.minglong.eldarex.subscription.gold_halfyear_99",
            "com.minglong.eldarex.subscription.gold_annual",
            "com.minglong.eldarex.subscription.gold_monthly_v4_1",
        )

        /**
         * Null and the full version product are never legacy; any other id with the app's product
         * prefix counts. For example, the basic_monthly subscription id gives true and the full
         * version id gives false.
         */
        fun isLegacyProduct(productId: String?): Boolean =
            productId != null &&
                productId != FULL_VERSION_PRODUCT_ID &&
                (productId in LEGACY_PRODUCT_IDS || productId.startsWith("com.minglong.eldarex."))
    }
}
