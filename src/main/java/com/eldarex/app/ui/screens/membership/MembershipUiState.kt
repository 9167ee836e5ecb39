package com.eldarex.app.ui.screens.membership

import com.eldarex.app.data.model.MemberPlan
import com.eldarex.app.data.model.MembershipInfo

/** 会员中心页面状态数据类 */
data class MembershipUiState(
    /** 会员套餐列表 */
    val plans: List<MemberPlan> = emptyList(),
    /** 当前会员信息 */
    val membership: MembershipInfo? = null,
    /** 当前选中的套餐 ID */
    val selectedPlanId: String? = null,
    /** 是否正在发起支付 */
    val isPurchasing: Boolean = false,
    /** 是否正在兑换 */
    val isRedeeming: Boolean = false,
    /** 购买错误信息 */
    val purchaseError: String? = null,
    /** 兑换错误信息 */
    val redeemError: String? = null,
    /** 兑换成功信息 */
    val redeemSuccess: String? = null,
    /** 兑换码输入框内容 */
    val redeemCodeInput: String = "",
    /** 购买成功但需要登录提示 */
    val purchaseSuccessNeedLogin: Boolean = false,
)
