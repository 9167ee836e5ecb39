/*
 * Renders the membership centre from MembershipViewModel's uiState flow: a status card, selectable
 * plan cards, a fixed benefit list, a purchase button, a redeem-code form and, after a guest buys,
 * a login prompt dialog. User actions go straight to view-model calls, and the screen redraws from
 * the new state instead of keeping its own copy. The only local state is activationHandled. It
 * makes onMembershipActivated fire at most once while the screen stays composed, and only for a
 * membership that turns active on this page, after any login prompt has been dealt with.
 */
package com.eldarex.app.ui.screens.membership

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Route
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.model.MemberPlan
import com.eldarex.app.data.model.MembershipInfo
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.fullversion.findActivity
import com.eldarex.app.ui.theme.AppColors
import java.time.Instant
import java.time.ZoneId

/** 管家服务权益：标题取自套餐描述，说明取自套餐 features */
private val benefits = listOf(
    BenefitItem(Icons.Outlined.Route, "旅游签费用抵扣", "抵扣旅游签证代办服务费"),
    BenefitItem(Icons.Outlined.Groups, "会员群", "加入阿福会员群"),
    BenefitItem(Icons.Outlined.Person, "私人管家", "私人管家一对一分析"),
    BenefitItem(Icons.Outlined.Chat, "下一步策略", "解决问题并规划下一步策略"),
)

/**
 * 会员中心：会员状态、套餐、权益、支付宝购买与兑换码。
 * [onBack] 为 null 时不显示返回按钮；会员在本页开通后回调 [onMembershipActivated]；
 * 游客购买成功后可经 [onLogin] 去登录以保存会员。
 */
@Composable
fun MembershipScreen(
    onBack: (() -> Unit)?,
    onMembershipActivated: () -> Unit,
    onLogin: () -> Unit,
    viewModel: MembershipViewModel = hiltViewModel(),
) {
    // Each new uiState value triggers recomposition, so every field read below follows the view
    // model without manual refresh.
    val ui by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Comparing with true treats a null membership, for example before it has loaded, as not a
    // member.
    val isMember = ui.membership?.isActive == true
    // 进入本页时已是会员则不算本页开通
    var activationHandled by remember { mutableStateOf(isMember) }

    // Keyed on Unit, so the paywall event is tracked once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.trackPaywallShown()
    }
    // 需要登录提示时先等用户处理提示
    LaunchedEffect(isMember, ui.purchaseSuccessNeedLogin) {
        // Example: a guest buys, and membership turns active while purchaseSuccessNeedLogin is
        // true, so nothing fires. Tapping Later clears the flag, the effect restarts with the new
        // key and calls onMembershipActivated. Tapping Login first sets activationHandled, so the
        // restart skips the callback and only onLogin runs.
        if (isMember && !activationHandled && !ui.purchaseSuccessNeedLogin) {
            activationHandled = true
            onMembershipActivated()
        }
    }

    // verticalScroll comes before padding, so the 16dp padding scrolls with the content. spacedBy
    // puts the same 16dp gap between every direct child, including the error text when it appears.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a null onBack no back button is drawn, and the title starts at the row's edge.
            if (onBack != null) {
                BackButtonContent(onBack)
            }
            Text("会员中心", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
        }

        MembershipStatusCard(ui.membership)

        // One card per plan, in list order. Highlighting is only an id match, so a selectedPlanId
        // that matches no plan highlights nothing, and an empty list draws no cards.
        ui.plans.forEach { plan ->
            MemberPlanCard(
                plan = plan,
                selected = plan.id == ui.selectedPlanId,
                onClick = { viewModel.selectPlan(plan.id) },
            )
        }

        PaperCard {
            Text("会员权益", fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            // The same file-level benefit list is shown whatever plan is selected. The icons get a
            // null contentDescription because the title next to each one carries its meaning.
            benefits.forEach { item ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(item.icon, contentDescription = null, tint = GoldDark, modifier = Modifier.size(22.dp))
                    Column {
                        Text(item.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                        Text(item.desc, fontSize = 12.sp, color = AppColors.textSecondary)
                    }
                }
            }
        }

        // Buying needs a non-member with a chosen plan. The button is also disabled while
        // isPurchasing is true, which blocks a second tap during a running purchase.
        val canPurchase = !isMember && ui.selectedPlanId != null
        // If findActivity yields null, the click is dropped with no message, since
        // purchaseSelected needs an Activity. Both container colours are transparent and the
        // padding is zero, so the button's look comes from PurchaseButtonContent.
        Button(
            onClick = {
                val activity = context.findActivity() ?: return@Button
                viewModel.purchaseSelected(activity)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = canPurchase && !ui.isPurchasing,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The content gets canPurchase and isPurchasing separately, not the combined enabled
            // value.
            PurchaseButtonContent(enabled = canPurchase, isPurchasing = ui.isPurchasing, isMember = isMember)
        }
        // Shown only while purchaseError is non-null, and nothing on this screen clears it.
        ui.purchaseError?.let {
            Text(it, color = AppColors.danger, fontSize = 12.sp)
        }

        PaperCard {
            Text("兑换码", fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            // The field shows ui.redeemCodeInput, so typed text appears only once the view model
            // updates the state.
            OutlinedTextField(
                value = ui.redeemCodeInput,
                onValueChange = RedeemCodeChangeReference(viewModel),
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("输入会员兑换码") },
                singleLine = true,
            )
            // Only isRedeeming disables the button, so an empty field still triggers redeemCode.
            PrimaryButton(
                text = if (ui.isRedeeming) "兑换中…" else "立即兑换",
                enabled = !ui.isRedeeming,
                onClick = { viewModel.redeemCode() },
            )
            // An error wins over a success message when both are set. The colour below follows the
            // same test, so the text and its colour always agree.
            val redeemMessage = ui.redeemError ?: ui.redeemSuccess
            if (redeemMessage != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        redeemMessage,
                        modifier = Modifier.weight(1f),
                        color = if (ui.redeemError != null) AppColors.danger else AppColors.success,
                        fontSize = 12.sp,
                    )
                    TextButton(onClick = ClearRedeemMessagesReference(viewModel)) {
                        Text("知道了", fontSize = 12.sp)
                    }
                }
            }
        }

        Text(
            "一次购买，不会自动续费。支付由支付宝完成。",
            color = AppColors.textSecondary,
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(12.dp))
    }

    // The dialog sits outside the scrolling column, so it overlays the whole screen. Every exit
    // clears purchaseSuccessNeedLogin, which hides the dialog and restarts the activation effect
    // above.
    if (ui.purchaseSuccessNeedLogin) {
        AlertDialog(
            onDismissRequest = { viewModel.clearPurchaseSuccessNeedLogin() },
            title = { Text("购买成功") },
            text = { Text("你当前以游客身份使用，登录后会员将绑定到账号，换机也不会丢失。") },
            confirmButton = {
                TextButton(onClick = {
                    activationHandled = true
                    viewModel.clearPurchaseSuccessNeedLogin()
                    onLogin()
                }) { Text("去登录") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.clearPurchaseSuccessNeedLogin() }) { Text("稍后") }
            },
        )
    }
}

/** 当前会员状态 */
@Composable
private fun MembershipStatusCard(membership: MembershipInfo?) {
    PaperCard {
        if (membership?.isActive == true) {
            Text("管家服务已开通", fontWeight = FontWeight.SemiBold, color = GoldDark)
            // A null expiry shows no date line. Otherwise the epoch milliseconds become a date in
            // the device's default zone, so an instant just after midnight UTC shows the previous
            // day in zones behind UTC. LocalDate prints it as ISO year-month-day.
            membership.expiresAtEpochMs?.let { ms ->
                val date = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate()
                Text("有效期至 $date", fontSize = 12.sp, color = AppColors.textSecondary)
            }
        } else {
            Text("尚未开通会员", fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            Text("开通后享受以下管家服务", fontSize = 12.sp, color = AppColors.textSecondary)
        }
    }
}

/** 套餐卡片；选中时金色描边 */
@Composable
private fun MemberPlanCard(plan: MemberPlan, selected: Boolean, onClick: () -> Unit) {
    // The same shape is used for background and border so the outline follows the rounded corners.
    // Selection changes the border from 1dp divider colour to 2dp GoldDark.
    val shape = RoundedCornerShape(14.dp)
    // clickable comes before padding, so the whole card, padding included, is the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground, shape)
            .border(if (selected) 2.dp else 1.dp, if (selected) GoldDark else AppColors.divider, shape)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(plan.title, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            // The badge appears only when savingsBadge is set. RoundedCornerShape(50) means 50
            // percent corners, which gives a pill with fully round ends.
            plan.savingsBadge?.let {
                Text(
                    it,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF1A1428),
                    modifier = Modifier
                        .background(GoldLight, RoundedCornerShape(50))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                )
            }
        }
        Text(plan.description, fontSize = 13.sp, color = AppColors.textSecondary)
        // Bottom alignment lines the small optional per-month hint up with the base of the large
        // price text, and without a perMonthHint only the price is shown.
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(plan.priceHint, fontSize = 26.sp, fontWeight = FontWeight.Bold, color = GoldDark)
            plan.perMonthHint?.let { Text(it, fontSize = 12.sp, color = AppColors.textSecondary) }
        }
    }
}
