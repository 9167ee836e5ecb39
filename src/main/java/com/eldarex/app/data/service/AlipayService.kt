/*
 * Runs Alipay payments for membership plans and report unlocks: each public method asks the
 * backend to create an order, passes the returned order string to the Alipay SDK, turns the SDK
 * status into an error or a go-ahead, and then confirms the purchase with the server. Statuses
 * that leave the payment unsettled lead to repeated verification with fixed delays, while a
 * completed status is verified once and any failure propagates. Both public methods wrap their
 * whole body in runCatching, so every failure, including those raised with error(), reaches the
 * caller as a failed Result rather than an exception.
 */
package com.eldarex.app.data.service

import android.app.Activity
import android.os.Build
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.eldarex.app.data.model.MemberPlan
import com.eldarex.app.data.network.AlipayOrderRequest
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.PurchaseMetadata
import com.eldarex.app.data.network.VerifyPurchaseResponse
import com.eldarex.app.data.storage.StorageService
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Singleton
class AlipayService @Inject constructor(
    private val api: ApiService,
    private val purchaseService: PurchaseService,
    private val membershipService: MembershipService,
    private val authService: AuthService,
    private val storage: StorageService,
) {
    /**
     * Looks up the plan by id, then creates, pays and verifies the order, and for guests stores a
     * pending record; it succeeds with Unit only after verification passes.
     */
    suspend fun purchaseMembership(activity: Activity, planId: String): Result<Unit> = runCatching {
        val plan = membershipService.getMembershipPlans().find { it.id == planId }
            ?: error("Unknown plan: $planId")

        val user = authService.currentUser.value
        // Guests fall back to the stored visitor id, so the order and any pending record are tied
        // to that id.
        val userId = user?.id ?: storage.getVisitorId()

        // Captured before payment; a non-blank auth token counts as logged in even when the flag
        // is false.
        val isLoggedIn = authService.isLoggedIn.value || !authService.authToken.isNullOrBlank()

        val createResp = api.createAlipayOrder(
            AlipayOrderRequest(
                productId = plan.productId,
                userId = userId,
                planId = planId,
                metadata = buildMeta("membership_${planId}")
            )
        )

        val orderInfo = createResp.orderInfo
        // A successful response without order info also fails, because the SDK needs that string
        // to start payment.
        if (!createResp.success || orderInfo.isNullOrBlank()) {
            error(createResp.message ?: "创建订单失败")
        }

        val payResult = payWithAlipay(activity, orderInfo)

        // Only these two statuses lead to polling below; "9000" passes the when and gets a single
        // verification instead.
        val isPaid = payResult.resultStatus == "8000" || payResult.resultStatus == "6004"

        when (payResult.resultStatus) {
            "ERR_SDK" -> error(payResult.memo ?: "支付宝 SDK 调起失败，请确认已安装支付宝 app 并重启 app 后重试")
            "4000" -> error("支付失败，请检查支付宝账户")
            "6001" -> error("支付已取消")
            "6002" -> error("网络连接异常，请稍后重试")
            "8000" -> { /* 正在处理，进入补单轮询 */ }
            "9000", "6004" -> { /* 已完成或支付完成 */ }
            else -> error("支付失败 (${payResult.resultStatus ?: "unknown"}): ${payResult.memo ?: ""}")
        }

        // Prefers the SDK trade number and falls back to the server's out-trade number from order
        // creation.
        val tradeNo = payResult.tradeNo ?: createResp.outTradeNo ?: error("无法获取交易号")
        if (isPaid) {
            val ok = pollMembershipUntilActive(plan.productId, tradeNo)
            if (!ok) error("支付处理中，请稍后在「会员中心」查看是否到账")
        } else {
            membershipService.verifyPurchase(plan.productId, tradeNo).getOrThrow()
        }

        // Reached only after verification succeeded, so a pending record is written only for
        // verified guest purchases.
        if (!isLoggedIn) {
            storage.savePendingMembershipPurchase(plan.productId, planId, tradeNo, userId)
        }
    }

    private fun applyLocalMembershipEntitlementAndPending(
        plan: MemberPlan,
        planId: String,
        visitorId: String
    ) {
        val localTransactionId = "local_${System.currentTimeMillis()}"
        storage.savePendingMembershipPurchase(
            productId = plan.productId,
            planId = planId,
            tradeNo = localTransactionId,
            visitorId = visitorId
        )

        // Duration is chosen by substring of planId: "vip_monthly" gives 30 days, "halfyear_vip"
        // gives 183 days, anything else 99 years; the Long literals keep the millisecond products
        // from overflowing Int.
        val durationMs = when {
            planId.contains("monthly", ignoreCase = true) ||
                planId.contains("30day", ignoreCase = true) -> 30L * 24 * 60 * 60 * 1000
            planId.contains("halfyear", ignoreCase = true) -> 183L * 24 * 60 * 60 * 1000
            else -> 99L * 365 * 24 * 60 * 60 * 1000
        }
        val expiryAt = System.currentTimeMillis() + durationMs
        storage.membershipExpiryEpochMs = expiryAt
        storage.membershipProductId = plan.productId
    }

    private suspend fun pollMembershipUntilActive(
        productId: String,
        tradeNo: String,
        maxAttempts: Int = 6,
        intervalMs: Long = 1500L
    ): Boolean {
        // Up to six verify calls, with a 1.5 s delay after each failed one, including the last, so
        // a fully failed poll waits about 9 s plus call time.
        repeat(maxAttempts) {
            try {
                val resp = membershipService.verifyPurchase(
                    productId = productId,
                    transactionId = tradeNo
                ).getOrNull()
                if (resp != null && resp.success) return true
            } catch (_: Throwable) {
                // swallow, 下一轮继续补单
            }
            delay(intervalMs)
        }
        return false
    }

    /**
     * Pays for a single product and returns the server's transaction id, or the Alipay trade
     * number when the server returns none.
     */
    suspend fun purchaseReportUnlock(activity: Activity, productId: String): Result<String> = runCatching {
        val user = authService.currentUser.value
        val userId = user?.id ?: storage.getVisitorId()

        val createResp = api.createAlipayOrder(
            AlipayOrderRequest(
                productId = productId,
                userId = userId,
                planId = null,
                metadata = buildMeta("report_unlock")
            )
        )

        val orderInfo = createResp.orderInfo
        if (!createResp.success || orderInfo.isNullOrBlank()) {
            error(createResp.message ?: "创建订单失败")
        }

        val payResult = payWithAlipay(activity, orderInfo)
        val isPaid = payResult.resultStatus == "8000" || payResult.resultStatus == "6004"

        // There is no "ERR_SDK" branch here, so an SDK exception reaches the generic else message
        // carrying that status.
        when (payResult.resultStatus) {
            "4000" -> error("支付失败，请检查支付宝账户")
            "6001" -> error("支付已取消")
            "6002" -> error("网络连接异常，请稍后重试")
            "8000" -> { /* 正在处理，进入补单轮询 */ }
            "9000", "6004" -> { /* 已完成或支付完成 */ }
            else -> error("支付失败 (${payResult.resultStatus}): ${payResult.memo ?: ""}")
        }

        val tradeNo = payResult.tradeNo ?: createResp.outTradeNo ?: error("无法获取交易号")

        val resolvedTransactionId = if (isPaid) {
            // runCatching plus the two getOrNull calls turn both a thrown exception and a failed
            // Result into null, so retries continue either way.
            var verifyResp: VerifyPurchaseResponse? = runCatching {
                purchaseService.verifyPurchase(
                    productId = productId,
                    transactionId = tradeNo
                )
            }.getOrNull()?.getOrNull()
            var attempts = 0
            // One initial call plus at most five retries, each after a 1.5 s delay: six calls and
            // 7.5 s of waiting in the worst case.
            while ((verifyResp == null || !verifyResp.success) && attempts < 5) {
                delay(1500L)
                verifyResp = runCatching {
                    purchaseService.verifyPurchase(
                        productId = productId,
                        transactionId = tradeNo
                    )
                }.getOrNull()?.getOrNull()
                attempts++
            }
            if (verifyResp == null || !verifyResp.success) {
                error("支付处理中，请稍后查看是否到账")
            }
            verifyResp.transactionId
        } else {
            // For a completed status the purchase is verified once, and a failed Result is
            // rethrown, failing the whole purchase.
            val verifyResp = purchaseService.verifyPurchase(
                productId = productId,
                transactionId = tradeNo
            ).getOrThrow()
            verifyResp.transactionId
        }
        resolvedTransactionId ?: tradeNo
    }

    /**
     * Launch Alipay SDK PayTask on the IO dispatcher.
     * Any exception thrown by the SDK is mapped to an "ERR_SDK" result.
     */
    private suspend fun payWithAlipay(activity: Activity, orderInfo: String): AlipayResult =
        withContext(Dispatchers.IO) {
            try {
                // payV2 blocks until the Alipay flow returns and must not run on the main thread,
                // which is why this runs on the IO dispatcher.
                val result = PayTask(activity).payV2(orderInfo, true)
                AlipayResult.from(result)
            } catch (t: Throwable) {
                Log.e("AlipayService", "PayTask.payV2 threw: ${t.message}", t)
                AlipayResult(
                    "ERR_SDK",
                    null,
                    "支付宝 SDK 异常：${t.message ?: t.javaClass.simpleName}",
                    null
                )
            }
        }

    /**
     * Builds metadata from fixed string fields plus the device model, OS release and default
     * locale tag; source records which purchase flow created the order.
     */
    private fun buildMeta(source: String) = PurchaseMetadata(
        "1.0.4",
        "6",
        "android",
        Build.MODEL ?: "unknown",
        Build.VERSION.RELEASE ?: "unknown",
        Locale.getDefault().toLanguageTag(),
        null,
        null,
        null,
        source,
        "release",
        null
    )

    /**
     * Product ids for report unlocks, which callers can pass to purchaseReportUnlock.
     */
    companion object {
        const val PRODUCT_REPORT_UNLOCK_PRO = "com.minglong.eldarex.report.unlock_pro"
        const val PRODUCT_REPORT_UNLOCK_BASIC = "com.minglong.eldarex.report.unlock_basic_1"
        const val PRODUCT_REPORT_UNLOCK_REJECTION = "com.minglong.eldarex.report.unlock_rejection"
    }
}
