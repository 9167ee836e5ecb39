/*
 * Manages the app's membership state. It offers a fixed plan list, sends purchase receipts,
 * transaction ids and redeem codes to the backend through ApiService, and mirrors the confirmed
 * expiry and product id into StorageService. Each backend call identifies the caller by the
 * logged-in user's id, or the stored visitor id when nobody is logged in. Successful purchase
 * checks write local state through applyMembershipFromVerifyResponse, while
 * syncMembershipStatusFromServer either refreshes that state or clears it and emits an expiry
 * event. Public suspend methods report failure as a Result, null or false instead of throwing.
 */
package com.eldarex.app.data.service

import android.os.Build
import com.eldarex.app.data.model.MemberPlan
import com.eldarex.app.data.model.MembershipInfo
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.MembershipStatusResponse
import com.eldarex.app.data.network.PurchaseMetadata
import com.eldarex.app.data.network.VerifyCodeRequest
import com.eldarex.app.data.network.VerifyPurchaseRequest
import com.eldarex.app.data.network.VerifyPurchaseResponse
import com.eldarex.app.data.storage.StorageService
import com.eldarex.app.util.AppEvent
import com.eldarex.app.util.AppEventBus
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MembershipService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val authService: AuthService
) {
    /**
     * Holds a single plan. Its id equals PLAN_GOLD_LIFETIME, and purchaseMembership looks plans up
     * here, so that is the only planId it accepts.
     */
    fun getMembershipPlans(): List<MemberPlan> = listOf(
        MemberPlan(
            id = "eldarex_gold_lifetime_268",
            productId = PRODUCT_SUBSCRIPTION_GOLD_LIFETIME_268,
            title = "阿福管家服务",
            description = "旅游签费用抵扣 · 会员群 · 私人管家",
            priceHint = "¥268",
            perMonthHint = "一次购买 · 无自动续费",
            savingsBadge = "管家服务",
            features = listOf(
                "抵扣旅游签证代办服务费",
                "加入阿福会员群",
                "私人管家一对一分析",
                "解决问题并规划下一步策略"
            )
        )
    )

    /**
     * Builds the result purely from stored fields, with no network call. It returns null whenever
     * storage reports the membership inactive.
     */
    fun getCurrentMembership(): MembershipInfo? {
        return if (storage.isMembershipActive) {
            MembershipInfo(
                isActive = true,
                expiresAtEpochMs = storage.membershipExpiryEpochMs,
                productId = storage.membershipProductId
            )
        } else null
    }

    suspend fun purchaseMembership(planId: String, receipt: String): Result<MembershipInfo> {
        return try {
            // error throws IllegalStateException, which the catch below turns into Result.failure.
            val plan = getMembershipPlans().find { it.id == planId }
                ?: error("unknown planId")
            val userId = authService.currentUser.value?.id ?: storage.getVisitorId()
            val meta = buildPurchaseMetadata("membership_$planId")
            val res = api.verifyPurchase(
                VerifyPurchaseRequest(
                    receipt = receipt,
                    productId = plan.productId,
                    userId = userId,
                    metadata = meta,
                    attempt = null
                )
            )
            // A server rejection becomes a failure carrying the server's message.
            if (!res.success) {
                error(res.message)
            }
            applyMembershipFromVerifyResponse(res, plan.productId)
            // If the resolved expiry was not in the future, applyMembershipFromVerifyResponse
            // writes nothing. getCurrentMembership can then return null, and a server-accepted
            // purchase is reported as a failure.
            Result.success(getCurrentMembership() ?: error("membership state missing"))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Takes a store product id directly and sends transactionId as the receipt. It also sends a
     * price from priceForProductId: gold_monthly sends 15.8 with "CNY", while an unmapped id sends
     * null for both amount and currency.
     */
    suspend fun verifyPurchase(productId: String, transactionId: String): Result<VerifyPurchaseResponse> {
        return try {
            val userId = authService.currentUser.value?.id ?: storage.getVisitorId()
            val meta = buildPurchaseMetadata("membership_verify")
            val cnyAmount = priceForProductId(productId)
            val res = api.verifyPurchase(
                VerifyPurchaseRequest(
                    receipt = transactionId,
                    productId = productId,
                    userId = userId,
                    metadata = meta,
                    attempt = null,
                    amount = cnyAmount,
                    currency = if (cnyAmount != null) "CNY" else null
                )
            )
            if (!res.success) {
                error(res.message)
            }
            applyMembershipFromVerifyResponse(res, productId)
            // Returns the raw response even when the expiry check left local state unchanged.
            Result.success(res)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    fun checkMembershipStatus(): Boolean = storage.isMembershipActive

    /**
     * 检查是否存在本地保存的待绑定会员购买（productId+tradeNo），
     * 若存在则向后端发起校验，成功后清除本地 pending 数据。
     * @return true=绑定成功，false=无待绑定数据或绑定失败
     */
    suspend fun bindPendingPurchaseAfterLogin(): Boolean {
        // A missing record, or a record lacking either key, returns false without any network
        // call.
        val pending = storage.loadPendingMembershipPurchase() ?: return false
        val productId = pending["productId"] ?: return false
        val tradeNo   = pending["tradeNo"]   ?: return false
        return try {
            val result = verifyPurchase(productId, tradeNo)
            // verifyPurchase already catches its own errors, so a failure arrives here as a
            // Result. The pending record is then kept, so a later call can retry the binding.
            if (result.isSuccess) {
                storage.clearPendingMembershipPurchase()
                true
            } else false
        } catch (_: Exception) { false }
    }

    /** 拉取服务器会员状态并同步到本地；请求失败时返回 null */
    suspend fun syncMembershipStatusFromServer(): MembershipStatusResponse? {
        return try {
            val userId = authService.currentUser.value?.id ?: storage.getVisitorId()
            val res = api.getMembershipStatus(userId)
            // An unparseable date becomes null and is treated the same as no membership.
            val expAtMs = res.membershipExpiryDate?.let { parseIsoToEpochMs(it) }
            // All three conditions must hold. For example, isMember=true with no expiry date falls
            // to the else branch and clears local state.
            if (res.isMember && expAtMs != null && expAtMs > System.currentTimeMillis()) {
                storage.membershipExpiryEpochMs = expAtMs
                res.productId?.let { storage.membershipProductId = it }
            } else {
                // 服务器或本地记录的到期时间已过：会员已过期，提醒续费
                val lastExpiryMs = expAtMs ?: storage.membershipExpiryEpochMs
                if (lastExpiryMs != null && lastExpiryMs <= System.currentTimeMillis()) {
                    AppEventBus.emit(AppEvent.MembershipExpiredDetected)
                }
                storage.clearMembershipStatus()
            }
            res
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * 激活码兑换会员（codeType=membership）。
     * 成功后从服务器同步会员状态，更新本地会员信息。
     */
    suspend fun redeemPromoCode(rawCode: String): Result<String> {
        return try {
            val code = rawCode.trim()
            // A code of only whitespace is trimmed to empty and rejected.
            if (code.isEmpty()) error("请输入兑换码")
            val userId = authService.currentUser.value?.id ?: storage.getVisitorId()
            val res = api.verifyCode(
                VerifyCodeRequest(
                    code = code,
                    userId = userId,
                    codeType = "membership"
                )
            )
            if (!res.valid) error(res.message)
            // The sync result is ignored and its errors are swallowed, so success is returned even
            // if local state did not refresh.
            syncMembershipStatusFromServer()
            Result.success(res.message)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * 到期日取后端返回值，缺失或无法解析时沿用本地已存的到期日；
     * 仅当仍在有效期内才写入本地会员状态。
     */
    private fun applyMembershipFromVerifyResponse(res: VerifyPurchaseResponse, productId: String) {
        // Elvis applies to the parse result: a missing or unparseable server date falls back to
        // the stored expiry. A parsed past date is not replaced, so nothing is written and the
        // existing stored values stay as they are.
        val expAtMs = res.membershipExpiryDate?.let { parseIsoToEpochMs(it) }
            ?: storage.membershipExpiryEpochMs
        if (expAtMs != null && expAtMs > System.currentTimeMillis()) {
            storage.membershipExpiryEpochMs = expAtMs
            storage.membershipProductId = productId
        }
    }

    /**
     * Tries Instant.parse first, then OffsetDateTime.parse for strings with an explicit offset. It
     * returns null only when both throw DateTimeParseException.
     */
    private fun parseIsoToEpochMs(raw: String): Long? {
        return try {
            Instant.parse(raw).toEpochMilli()
        } catch (_: DateTimeParseException) {
            try {
                OffsetDateTime.parse(raw).toInstant().toEpochMilli()
            } catch (_: DateTimeParseException) {
                null
            }
        }
    }

    /** 构建随购买校验请求上报的应用与设备信息 */
    private fun buildPurchaseMetadata(source: String): PurchaseMetadata {
        // Version, build and environment are fixed strings. The device model and OS version fall
        // back to "unknown".
        return PurchaseMetadata(
            appVersion = "1.0.4",
            buildNumber = "6",
            platform = "android",
            deviceModel = Build.MODEL ?: "unknown",
            osVersion = Build.VERSION.RELEASE ?: "unknown",
            locale = Locale.getDefault().toLanguageTag(),
            source = source,
            environment = "release"
        )
    }

    /**
     * Prices are CNY amounts sent with verifyPurchase. Both gold lifetime ids map to 268.0. The
     * 288 id and any other id return null.
     */
    private fun priceForProductId(productId: String): Double? {
        return when (productId) {
            PRODUCT_SUBSCRIPTION_BASIC_LIFETIME -> 158.0
            PRODUCT_SUBSCRIPTION_GOLD_HALFYEAR_99 -> 99.0
            PRODUCT_SUBSCRIPTION_BASIC_MONTHLY -> 9.9
            PRODUCT_SUBSCRIPTION_GOLD_MONTHLY -> 15.8
            PRODUCT_SUBSCRIPTION_GOLD_LIFETIME, PRODUCT_SUBSCRIPTION_GOLD_LIFETIME_268 -> 268.0
            else -> null
        }
    }

    /**
     * PLAN_* values are matched against MemberPlan.id, and PRODUCT_* values are store product ids
     * sent to the backend as productId.
     */
    companion object {
        const val PLAN_GOLD_HALFYEAR = "eldarex_gold_halfyear_99"
        const val PLAN_GOLD_LIFETIME = "eldarex_gold_lifetime_268"
        const val PRODUCT_SUBSCRIPTION_BASIC_LIFETIME = "com.minglong.eldarex.subscription.basic_lifetime"
        const val PRODUCT_SUBSCRIPTION_GOLD_HALFYEAR_99 = "com.minglong.eldarex.subscription.gold_halfyear_99"
        const val PRODUCT_SUBSCRIPTION_BASIC_MONTHLY = "com.minglong.eldarex.subscription.basic_monthly"
        const val PRODUCT_SUBSCRIPTION_GOLD_MONTHLY = "com.minglong.eldarex.subscription.gold_monthly"
        const val PRODUCT_SUBSCRIPTION_GOLD_LIFETIME_268 = "com.minglong.eldarex.subscription.gold_lifetime_268"
        const val PRODUCT_SUBSCRIPTION_GOLD_LIFETIME_288 = "com.minglong.eldarex.subscription.gold_lifetime_288"
        const val PRODUCT_SUBSCRIPTION_GOLD_LIFETIME = "com.minglong.eldarex.subscription.gold_lifetime"
    }

}
