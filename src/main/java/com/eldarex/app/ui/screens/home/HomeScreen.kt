/*
 * Home tab. HomeScreen collects state from three view models and counts open improvement items. It
 * also registers a lifecycle observer so the funnel view model refreshes each time the screen
 * resumes. Everything else, together with every navigation callback, goes down to
 * HomeScreenContent. startAssessment wraps a navigation callback with a tracking event. The
 * remaining composables are the home sections: tip banner, improvement summary, tool grid, insight
 * entry, alert and country lists, two bottom call-to-action bars and an escape card. Each takes
 * plain data and callbacks, except ImprovementCollapsedCard, which reads the funnel view model
 * itself.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.AirplanemodeActive
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CurrencyYen
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.eldarex.app.data.model.WorkAlertItem
import com.eldarex.app.data.model.WorkCountryListItem
import com.eldarex.app.data.model.WorkImprovementStatus
import com.eldarex.app.ui.components.EntryRow
import com.eldarex.app.ui.components.LinkButton
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.components.SectionHeader
import com.eldarex.app.ui.screens.cost.EldaRexTopBar
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * 首页：三个 view model 的状态交给 [HomeScreenContent]，每次回到前台都刷新漏斗的本地状态。
 * 参数顺序与 [HomeScreenRecomposeLambda] 捕获的顺序一致。
 */
@Composable
fun HomeScreen(
    onNavigateToContract: () -> Unit,
    onNavigateToCompanyVerify: () -> Unit,
    onNavigateToWageCalculator: () -> Unit,
    onNavigateToCostSheet: () -> Unit,
    onNavigateToAlerts: () -> Unit,
    onNavigateToCountries: () -> Unit,
    onNavigateToCountryDetail: (String) -> Unit,
    onNavigateToGuidedAssessment: () -> Unit,
    onNavigateToInsightDetail: (String) -> Unit,
    onNavigateToInsightFeed: () -> Unit,
    onNavigateToImprovementChecklist: () -> Unit,
    onNavigateToNewSearch: () -> Unit,
    onNavigateToEmergency: () -> Unit,
    onNavigateToDepartureChecklist: () -> Unit,
    onNavigateToToolbox: () -> Unit,
    onNavigateToWorkWizard: () -> Unit,
    onNavigateToEligibility: () -> Unit,
    onNavigateToRouteDetail: (String) -> Unit,
    onNavigateToPayoff: (String) -> Unit,
    homeViewModel: HomeViewModel = hiltViewModel(),
    workFunnelViewModel: WorkFunnelViewModel = hiltViewModel(),
    workDecisionHomeViewModel: WorkDecisionHomeViewModel = hiltViewModel()
) {
    // uiState goes to HomeScreenContent whole; this function reads none of its fields.
    val uiState by homeViewModel.uiState.collectAsState()
    // isAssessed and the improvement list come from the funnel view model and change whenever it
    // reloads on resume.
    val isAssessed by workFunnelViewModel.isAssessed.collectAsState()
    val improvementItems by workFunnelViewModel.improvementItems.collectAsState()
    // Anything not DONE counts as pending, whatever its other status, so five items with two DONE
    // give 3.
    val pendingImprovementCount = improvementItems.count { it.status != WorkImprovementStatus.DONE }

    // 回到前台（含从评估、清单返回）时重载本地状态并后台拉取洞察与改进项
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on both the lifecycle owner and the view model makes a new owner or view model get a
    // fresh observer instead of keeping the one built for the old pair.
    DisposableEffect(lifecycleOwner, workFunnelViewModel) {
        // ON_RESUME also arrives when the screen first appears, so the refresh runs on first entry
        // as well as on every return. Other lifecycle events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) workFunnelViewModel.refreshOnResume()
        }
        // Adding the observer inside the effect rather than in composition registers it once per
        // key change, not on every recomposition.
        lifecycleOwner.lifecycle.addObserver(observer)
        // A DisposableEffect block must end with a dispose result, and the value built here is
        // what Compose runs when the keys change or the screen leaves composition.
        HomeScreenLifecycleDisposable(lifecycleOwner, observer)
    }

    // The title-only top bar means home has no back arrow. Several callbacks change name on the
    // way down: onNavigateToNewSearch becomes onNavigateToJobMatch, onNavigateToCostSheet becomes
    // onNavigateToCost, and onNavigateToWorkWizard becomes onNavigateToWizard.
    Scaffold(
        topBar = { EldaRexTopBar("首页") },
        containerColor = AppColors.paperBackground
    ) { padding ->
        HomeScreenContent(
            padding = padding,
            decisionViewModel = workDecisionHomeViewModel,
            onNavigateToWizard = onNavigateToWorkWizard,
            onNavigateToCountryList = onNavigateToCountries,
            onNavigateToPayoff = onNavigateToPayoff,
            onNavigateToEligibility = onNavigateToEligibility,
            onNavigateToJobMatch = onNavigateToNewSearch,
            onNavigateToRoute = onNavigateToRouteDetail,
            isAssessed = isAssessed,
            uiState = uiState,
            funnelViewModel = workFunnelViewModel,
            pendingImprovementCount = pendingImprovementCount,
            onNavigateToChecklist = onNavigateToImprovementChecklist,
            onNavigateToContract = onNavigateToContract,
            onNavigateToCompanyVerify = onNavigateToCompanyVerify,
            onNavigateToWageCalculator = onNavigateToWageCalculator,
            onNavigateToCost = onNavigateToCostSheet,
            onNavigateToEmergency = onNavigateToEmergency,
            onNavigateToDepartureChecklist = onNavigateToDepartureChecklist,
            onNavigateToInsightFeed = onNavigateToInsightFeed,
            onNavigateToAlerts = onNavigateToAlerts,
            onNavigateToCountryDetail = onNavigateToCountryDetail,
            onNavigateToAssessment = onNavigateToGuidedAssessment,
            onNavigateToInsightDetail = onNavigateToInsightDetail,
            onNavigateToToolbox = onNavigateToToolbox,
            startAssessment = ::startAssessment
        )
    }
}

/** 记录评估入口来源后再进入评估。 */
private fun startAssessment(funnelViewModel: WorkFunnelViewModel, navigate: () -> Unit, from: String) {
    // The event carries the caller's "from" label and is sent before navigating, so the entry
    // point is recorded even though navigation leaves the screen right after.
    funnelViewModel.tracking.trackEvent(
        "button_click",
        mapOf("action" to "start_assessment", "from" to from),
        "work_info_gap_home"
    )
    // The navigation itself is whatever callback the caller passed; this function adds only the
    // tracking.
    navigate()
}

// ── 首页各区块 ──

/** 今日防骗提示；没有提示时给一句固定提醒。 */
@Composable
internal fun SafetyBanner(dailyTip: String?, isLoading: Boolean) {
    // Clip comes before background so the tinted fill gets rounded corners, and the warning colour
    // at 8% alpha keeps the banner light.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.warning.copy(alpha = 0.08f))
            .padding(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The icon is decorative with a null description; the heading and tip text carry the
        // meaning.
        Icon(Icons.Filled.Shield, contentDescription = null, tint = AppColors.warningDark, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("今日防骗提示", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            // A tip always wins, and only without one does isLoading choose between the loading
            // text and the fixed reminder. For example, a null tip with isLoading false shows the
            // reminder.
            Text(
                dailyTip ?: if (isLoading) "加载中…" else "签约前先核资质、核合同、核费用。",
                fontSize = 13.sp,
                color = AppColors.textSecondary,
                lineHeight = 19.sp
            )
        }
    }
}

/** 提升清单的收起态：完成进度和下一项；还没有清单时不显示。 */
@Composable
internal fun ImprovementCollapsedCard(funnelViewModel: WorkFunnelViewModel, onNavigateToChecklist: () -> Unit) {
    // The card collects the flow itself instead of taking the list as a parameter, so it
    // recomposes on its own when the list changes.
    val items by funnelViewModel.improvementItems.collectAsState()
    // Returning before any layout emits neither a card nor empty space.
    if (items.isEmpty()) return
    // With five items and two DONE the header reads "已完成 2/5", and next is the first item in list
    // order that is not DONE.
    val done = items.count { it.status == WorkImprovementStatus.DONE }
    val next = items.firstOrNull { it.status != WorkImprovementStatus.DONE }
    // The whole card is the tap target that opens the checklist.
    PaperCard(modifier = Modifier.clickable(onClick = onNavigateToChecklist)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("我的提升清单", modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            Text("已完成 $done/${items.size}", fontSize = 12.sp, color = AppColors.primary, fontWeight = FontWeight.Bold)
        }
        // Because the list is not empty here, next is null only when every item is DONE.
        Text(
            next?.let { "下一项：${it.title}" } ?: "全部完成，出发前再复核一遍",
            fontSize = 13.sp,
            color = AppColors.textSecondary
        )
    }
}

/** 常用工具入口，两列排布。 */
@Composable
internal fun QuickActionsGrid(
    onNavigateToContract: () -> Unit,
    onNavigateToCompanyVerify: () -> Unit,
    onNavigateToWageCalculator: () -> Unit,
    onNavigateToCost: () -> Unit,
    onNavigateToJobMatch: () -> Unit,
    onNavigateToEmergency: () -> Unit,
    onNavigateToDepartureChecklist: () -> Unit
) {
    // List order sets grid order, filled row by row with two cells per row.
    val actions = listOf(
        QuickAction(Icons.Filled.Shield, "合同扫描", onNavigateToContract),
        QuickAction(Icons.Filled.Business, "企业核验", onNavigateToCompanyVerify),
        QuickAction(Icons.Filled.CurrencyYen, "工资计算", onNavigateToWageCalculator),
        QuickAction(Icons.Filled.AirplanemodeActive, "费用估算", onNavigateToCost),
        QuickAction(Icons.Filled.Map, "我的出国方案", onNavigateToJobMatch),
        QuickAction(Icons.Filled.Warning, "紧急求助", onNavigateToEmergency),
        QuickAction(Icons.Filled.Badge, "出境清单", onNavigateToDepartureChecklist)
    )
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeader("常用工具")
        // chunked(2) splits the seven actions into rows of 2, 2, 2 and 1.
        actions.chunked(2).forEach { rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // weight(1f) on every cell splits each row equally between its cells.
                rowItems.forEach { action ->
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppColors.cardBackground)
                            .clickable(onClick = action.onClick)
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(action.icon, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(action.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    }
                }
                // An odd last row keeps its single cell at half width.
                if (rowItems.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Holds one grid cell; being private, it is built only by QuickActionsGrid.
 */
private class QuickAction(val icon: ImageVector, val title: String, val onClick: () -> Unit)

/** 行业信息差入口。 */
@Composable
internal fun InsightEntryCard(onNavigateToInsightFeed: () -> Unit) {
    /**
     * EntryRow handles both the layout and the tap, and the card only frames it.
     */
    PaperCard {
        EntryRow(Icons.Filled.Lightbulb, "行业信息差", "劳务中介不会主动告诉你的事", onClick = onNavigateToInsightFeed)
    }
}

/** 防骗预警：最多三条，点标题行进入预警 tab。 */
@Composable
internal fun AlertsSection(alerts: List<WorkAlertItem>, isLoading: Boolean, onNavigateToAlerts: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) on the header pushes the link button to the right edge.
            SectionHeader("防骗预警", modifier = Modifier.weight(1f))
            LinkButton("查看全部", onClick = onNavigateToAlerts)
        }
        when {
            // The loading text shows only while no alerts are present; once alerts exist they show
            // even if isLoading is still true.
            alerts.isEmpty() && isLoading -> Text("加载中…", fontSize = 13.sp, color = AppColors.textSecondary)
            // An empty list after loading has finished shows the no-alerts text.
            alerts.isEmpty() -> Text("暂无预警", fontSize = 13.sp, color = AppColors.textSecondary)
            else -> PaperCard {
                // Only the first three alerts show, in the order given. Every row opens the alerts
                // tab rather than one specific alert.
                alerts.take(3).forEach { alert ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onNavigateToAlerts),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Severity is lowercased before matching, so "HIGH" and "High" both count
                        // as high. Unknown or empty values get the tertiary colour.
                        Icon(
                            Icons.Filled.Warning,
                            contentDescription = null,
                            tint = when (alert.severity.lowercase()) {
                                "high" -> AppColors.danger
                                "medium" -> AppColors.warning
                                else -> AppColors.textTertiary
                            },
                            modifier = Modifier.size(16.dp)
                        )
                        Spacer(Modifier.width(8.dp))
                        Column(Modifier.weight(1f)) {
                            Text(alert.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                            // maxLines 2 caps each summary, so one long alert cannot stretch the
                            // card.
                            Text(alert.summary, fontSize = 12.sp, color = AppColors.textSecondary, maxLines = 2)
                        }
                    }
                }
            }
        }
    }
}

/** 热门国家：最多四个，点进国家详情。 */
@Composable
internal fun HotCountriesSection(
    countries: List<WorkCountryListItem>,
    isLoading: Boolean,
    onNavigateToCountryList: () -> Unit,
    onNavigateToCountryDetail: (String) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionHeader("热门国家", modifier = Modifier.weight(1f))
            LinkButton("全部国家", onClick = onNavigateToCountryList)
        }
        when {
            // As with alerts, the loading text shows only while the list is still empty.
            countries.isEmpty() && isLoading -> Text("加载中…", fontSize = 13.sp, color = AppColors.textSecondary)
            countries.isEmpty() -> Text("暂无国家数据", fontSize = 13.sp, color = AppColors.textSecondary)
            else -> PaperCard {
                // The first four countries show in the order given, and a row tap passes that
                // country's id.
                countries.take(4).forEach { country ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onNavigateToCountryDetail(country.id) }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(country.flagEmoji, fontSize = 20.sp)
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            Text(country.name, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                            // maxLines 1 keeps each country row to a single overview line.
                            Text(country.overview, fontSize = 12.sp, color = AppColors.textSecondary, maxLines = 1)
                        }
                        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = AppColors.textDisabled)
                    }
                }
            }
        }
    }
}

/** 底部改进 CTA 栏：还有几项待完成，继续清单。 */
@Composable
internal fun ImprovementCTABar(modifier: Modifier, pendingImprovementCount: Int, onContinue: () -> Unit) {
    // The caller's modifier comes first, so it can position the bar before this adds full width,
    // background and padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count is shown as passed; the bar does not hide itself when it is zero.
        Text(
            "还有 $pendingImprovementCount 项待提升",
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold,
            color = AppColors.textPrimary
        )
        // Only this pill, not the whole bar, responds to taps.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.primary)
                .clickable(onClick = onContinue)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("继续", color = Color.White, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.width(4.dp))
            Icon(
                Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}

/** 逃生口：不评估，直接去工具箱。 */
@Composable
internal fun EscapeHatchCard(onEscape: () -> Unit) {
    // The whole card is the tap target and calls onEscape.
    PaperCard(modifier = Modifier.clickable(onClick = onEscape)) {
        Text("先不评估，直接用免费工具", fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        Text("合同扫描、企业核验、工资计算都在工具箱", fontSize = 12.sp, color = AppColors.textSecondary)
    }
}

/** 底部评估 CTA 栏。 */
@Composable
internal fun AssessmentCTABar(modifier: Modifier, onStart: () -> Unit) {
    // As in ImprovementCTABar, the caller's modifier is applied first. The opaque paper background
    // keeps content underneath from showing through wherever the bar overlaps it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.paperBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The button only forwards onStart; any tracking belongs to the caller's callback.
        PrimaryButton("3 分钟评估我的出国条件", onClick = onStart)
    }
}
