/*
 * Keeps the membership screen's state in one StateFlow and updates it from the membership, Alipay,
 * auth and tracking services. Construction loads the plans and the current membership at once. UI
 * callbacks change the state by copying it. Purchase and redeem run in viewModelScope: they set a
 * busy flag, call the service, then reload the current membership and post the result message.
 */
package com.eldarex.app.ui.screens.membership

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.service.AlipayService
import com.eldarex.app.data.service.AuthService
import com.eldarex.app.data.service.MembershipService
import com.eldarex.app.data.service.TrackingService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MembershipViewModel @Inject constructor(
    private val membershipService: MembershipService,
    private val alipayService: AlipayService,
    private val authService: AuthService,
    private val tracking: TrackingService
) : ViewModel() {

    /**
     * Only this class writes the state; the screen reads it through uiState.
     */
    private val _ui = MutableStateFlow(MembershipUiState())
    val uiState: StateFlow<MembershipUiState> = _ui.asStateFlow()

    init {
        refresh()
    }

    fun trackPaywallShown() {
        tracking.trackEvent(
            name = "paywall_shown",
            properties = mapOf("source" to "membership_view"),
            category = "membership"
        )
    }

    fun refresh() {
        val plans = membershipService.getMembershipPlans()
        // The lifetime plan is preferred when listed, otherwise the first plan; with an empty list
        // the preferred plan is null.
        val preferred = plans.firstOrNull { it.id == "eldarex_gold_lifetime_268" }?.id
            ?: plans.firstOrNull()?.id
        // An existing selection survives each refresh, so the preferred plan only fills an empty
        // selection and never overrides the user's choice.
        _ui.update {
            it.copy(
                plans = plans,
                membership = membershipService.getCurrentMembership(),
                selectedPlanId = it.selectedPlanId ?: preferred
            )
        }
    }

    /** 用户选择套餐 */
    fun selectPlan(planId: String) {
        _ui.update { it.copy(selectedPlanId = planId) }
    }

    /** 更新兑换码输入并清除兑换码消息 */
    fun onRedeemCodeChange(value: String) {
        // Editing the code clears earlier redeem messages, so an old error is not shown next to
        // new input.
        _ui.update { it.copy(redeemCodeInput = value, redeemError = null, redeemSuccess = null) }
    }

    /** 清除兑换码消息 */
    fun clearRedeemMessages() {
        _ui.update { it.copy(redeemError = null, redeemSuccess = null) }
    }

    fun clearPurchaseSuccessNeedLogin() {
        _ui.update { it.copy(purchaseSuccessNeedLogin = false) }
    }

    /** 购买选中的套餐 */
    fun purchaseSelected(activity: Activity) {
        // Without a selected plan this returns silently and tracks nothing.
        val planId = _ui.value.selectedPlanId ?: return
        viewModelScope.launch {
            tracking.trackEvent(
                name = "purchase_initiated",
                properties = mapOf("plan" to planId, "source" to "membership_view"),
                category = "membership"
            )
            // The previous error and login prompt are reset before paying, so an earlier attempt's
            // outcome does not linger during this one.
            _ui.update { it.copy(isPurchasing = true, purchaseError = null, purchaseSuccessNeedLogin = false) }
            val result = alipayService.purchaseMembership(activity, planId)
            val token = authService.authToken
            val isLoggedIn = authService.isLoggedIn.value
            val currentUser = authService.currentUser.value
            // The login prompt is needed only when payment succeeded and all three auth signals
            // say guest: not logged in, a null or blank token, and no current user. For example, a
            // success with a token present gives false.
            val needLogin = result.isSuccess && !isLoggedIn && token.isNullOrBlank() && currentUser == null
            if (result.isSuccess) {
                tracking.trackEvent(
                    name = "purchase_success",
                    properties = mapOf("plan" to planId, "source" to "membership_view"),
                    category = "membership"
                )
            } else {
                val message = result.exceptionOrNull()?.message
                // A failure whose message contains 取消 counts as a cancellation. A failure with no
                // message goes to purchase_failed with the reason "unknown".
                if (message?.contains("取消") == true) {
                    tracking.trackEvent(
                        name = "purchase_cancelled",
                        properties = mapOf("plan" to planId, "source" to "membership_view"),
                        category = "membership"
                    )
                } else {
                    tracking.trackEvent(
                        name = "purchase_failed",
                        properties = mapOf(
                            "plan" to planId,
                            "reason" to (message ?: "unknown"),
                            "source" to "membership_view"
                        ),
                        category = "membership"
                    )
                }
            }
            // Membership is reread after every outcome; on success purchaseError becomes null.
            _ui.update {
                it.copy(
                    isPurchasing = false,
                    membership = membershipService.getCurrentMembership(),
                    purchaseError = result.exceptionOrNull()?.message,
                    // 购买成功但当前以游客身份使用：提醒用户登录保存会员
                    purchaseSuccessNeedLogin = needLogin
                )
            }
        }
    }

    /** 兑换会员码 */
    fun redeemCode() {
        // The code is read before launching, so the text at tap time is sent, even if empty.
        val code = _ui.value.redeemCodeInput
        viewModelScope.launch {
            _ui.update { it.copy(isRedeeming = true, redeemError = null, redeemSuccess = null) }
            val result = membershipService.redeemPromoCode(code)
            // Success sets redeemSuccess to the returned value and clears the error; failure does
            // the reverse.
            _ui.update {
                it.copy(
                    isRedeeming = false,
                    membership = membershipService.getCurrentMembership(),
                    redeemError = result.exceptionOrNull()?.message,
                    redeemSuccess = result.getOrNull()
                )
            }
        }
    }
}
