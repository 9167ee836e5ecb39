/*
 * Builds the toolbox screen from two parts: a decision area whose content depends on the view
 * model's WorkHomeState, and below it a fixed card of the tools in freeTools. Every tool tap goes
 * through the local open lambda. That lambda first files a paywall request keyed "tool_" plus the
 * tool id, then calls the matching navigation callback. Unprofiled users get an assessment button
 * and a contract-check link. Profiled users get ProfiledRecommend, which reads the view model's
 * report and route catalog to show the first recommended route. Locked users get the afterDecision
 * tool list.
 */
package com.eldarex.app.ui.screens.toolbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AirplanemodeActive
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.CurrencyYen
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.model.WorkHomeState
import com.eldarex.app.ui.components.BigNumber
import com.eldarex.app.ui.components.CountryCodeBadge
import com.eldarex.app.ui.components.EntryRow
import com.eldarex.app.ui.components.LinkButton
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.components.SecondaryButton
import com.eldarex.app.ui.components.SectionHeader
import com.eldarex.app.ui.components.VerdictDot
import com.eldarex.app.ui.components.recommendTitle
import com.eldarex.app.ui.components.verdictLabel
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.util.PaywallPromptManager
import com.eldarex.app.util.WorkNumberFormat

/**
 * 工具箱：按 WorkHomeState 呈现 未建档→建档/核合同入口、已建档→推荐结论、
 * 已锁定→"决定之后"工具。结尾固定一组「现在就能用」项（紧急求助 / 工资计算 / 出境清单）。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolboxScreen(
    onBack: () -> Unit,
    onJobMatch: () -> Unit,        // "我的出国方案"（plan）入口
    onContractScan: () -> Unit,
    onCompanyVerify: () -> Unit,
    onWageCalculator: () -> Unit,
    onCostEstimator: () -> Unit,
    onEmergency: () -> Unit,
    onDepartureChecklist: () -> Unit,
    onStartAssessment: () -> Unit,
    onOpenCountries: () -> Unit = {},
    onOpenGaps: () -> Unit = {},
    viewModel: ToolboxDecisionViewModel = hiltViewModel(),
) {
    // The state is read on each composition, and this value alone picks which branch below
    // renders. In open, an unmatched id would still file the paywall request but navigate nowhere;
    // every id in freeTools and afterDecision is matched.
    val homeState = viewModel.homeState()
    // 每次点任意工具都先请求付费墙提示
    val open = { id: String ->
        PaywallPromptManager.request("tool_$id")
        when (id) {
            "contract" -> onContractScan()
            "plan" -> onJobMatch()
            "company" -> onCompanyVerify()
            "wage" -> onWageCalculator()
            "cost" -> onCostEstimator()
            "emergency" -> onEmergency()
            "checklist" -> onDepartureChecklist()
        }
    }
    Scaffold(
        topBar = { TopAppBar(title = { Text("工具箱") }) },
        containerColor = AppColors.paperBackground
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // —— 状态化决策区（按 homeState 切换）——
            when (homeState) {
                // Assessment is the primary action here. The contract link still goes through
                // open, so it records "tool_contract" just as the locked-state contract entry
                // does.
                WorkHomeState.UNPROFILED -> PaperCard {
                    Text("先看你能不能出去、选定一条路，再验合同。", fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    PrimaryButton("2 分钟建档，看我能不能出去", onClick = onStartAssessment, modifier = Modifier.padding(top = 12.dp))
                    LinkButton("我已经有合同，先核验", onClick = { open("contract") })
                }
                // Only the contract callback is wrapped in open for a paywall request; the
                // countries and gaps callbacks pass straight through without one.
                WorkHomeState.PROFILED -> ProfiledRecommend(
                    viewModel = viewModel,
                    onOpenCountries = onOpenCountries,
                    onOpenGaps = onOpenGaps,
                    onContract = { open("contract") },
                )
                WorkHomeState.LOCKED -> {
                    SectionHeader("决定之后")
                    PaperCard {
                        // These rows pass each item's member flag to EntryRow; the freeTools rows
                        // below omit that argument.
                        afterDecision.forEach { item ->
                            EntryRow(item.icon, item.title, item.subtitle, item.member, onClick = { open(item.id) })
                        }
                    }
                }
            }
            // —— 现在就能用 ——
            SectionHeader("现在就能用")
            // This card renders in every state, after whichever decision branch ran above.
            PaperCard {
                freeTools.forEach { item ->
                    EntryRow(item.icon, item.title, item.subtitle, onClick = { open(item.id) })
                }
            }
        }
    }
}

/** 已建档态：渲染报告第一条路线 + 锁定/补缺 + 看全部路线 + 合同核验。 */
@Composable
private fun ProfiledRecommend(
    viewModel: ToolboxDecisionViewModel,
    onOpenCountries: () -> Unit,
    onOpenGaps: () -> Unit,
    onContract: () -> Unit,
) {
    // If any of the three lookups yields null, the composable returns before drawing anything, so
    // the profiled state can show no decision card at all.
    val report = viewModel.report()
    val top = report?.topRoutes?.firstOrNull() ?: return
    // The report's first route is matched by id against the repository catalog; a report route id
    // absent from the catalog renders nothing.
    val route = viewModel.repo.catalog.routes.firstOrNull { it.id == top.routeId } ?: return
    PaperCard(accentBorder = true) {
        Text(recommendTitle(top.verdict), fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        Row(
            Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            CountryCodeBadge(route.countryId)
            // A blank or whitespace-only shortName falls back to the full route name.
            Text(route.shortName.ifBlank { route.name }, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            VerdictDot(top.verdict)
            Text(verdictLabel(top.verdict), fontSize = 15.sp, color = AppColors.textSecondary)
        }
        // 回本月 BigNumber：以 WorkNumberFormat.payback 为准，为空时显示「按保守口径难回本」。
        WorkNumberFormat.payback(top.paybackMonths)?.let {
            // BigNumber returns Unit, which is non-null, so the fallback text after the Elvis
            // operator shows only when WorkNumberFormat.payback itself returns null.
            BigNumber(value = it, unit = "个月回本", emphasized = true)
        } ?: Text("按保守口径难回本", fontWeight = FontWeight.SemiBold, color = AppColors.verdictBlocked)

        // Only the exact verdict string "blocked" swaps the lock action for the gaps button; any
        // other verdict string offers locking.
        if (top.verdict == "blocked") {
            SecondaryButton("看要补什么", onClick = onOpenGaps, modifier = Modifier.padding(top = 12.dp))
        } else {
            // route.id equals top.routeId because of the catalog match above, so the locked route
            // is the one displayed.
            PrimaryButton("锁定这条路线", onClick = { viewModel.lock(route.id) }, modifier = Modifier.padding(top = 12.dp))
        }
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            LinkButton("看全部路线", onClick = onOpenCountries)
            LinkButton("我已经有合同，先核验", onClick = onContract)
        }
    }
}

/**
 * List order is display order. These entries are drawn without their last flag, since the
 * free-tool rows call EntryRow without it.
 */
private val freeTools = listOf(
    ToolDef("emergency", "紧急求助", "12308 领保热线 · 使馆 · 报警", Icons.Default.Warning, false),
    ToolDef("wage", "工资计算", "算到手工资与扣款明细", Icons.Default.CurrencyYen, false),
    ToolDef("checklist", "出境清单", "出境前 23 项必备准备", Icons.Default.Badge, false),
)

/**
 * Shown only in the LOCKED state. The "checklist" entry also sits in freeTools, so in that state
 * both cards list it and both open the same callback.
 */
private val afterDecision = listOf(
    ToolDef("contract", "合同扫描", "标出劳务合同里的风险条款", Icons.Default.Shield, true),
    ToolDef("company", "企业核验", "核实劳务公司资质与信誉", Icons.Default.Business, true),
    ToolDef("cost", "费用估算", "出国务工全部费用心里有数", Icons.Default.AirplanemodeActive, true),
    ToolDef("plan", "我的出国方案", "按你的档案生成路线、时间线和预算", Icons.Default.Map, true),
    ToolDef("checklist", "出境清单", "出境前 23 项必备准备", Icons.Default.Badge, false),
)
