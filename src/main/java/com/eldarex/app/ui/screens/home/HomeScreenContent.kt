/*
 * Renders the home screen by picking one of four layouts from the decision view model's home
 * state. The first three are an unprofiled pitch with wizard, country and payoff cards; a profiled
 * summary with a verdict and up to two top routes; and a locked-route hero card. Any other state
 * gets a toolbox layout. State, entry route id and draft are read from decisionViewModel on each
 * composition, before the branch. In the toolbox branch, isAssessed picks an assessed dashboard
 * built from uiState or an unassessed feed, each with a bottom CTA bar in a Box over a scrolling
 * Column, and its remembered handlers track an event or call startAssessment before navigating.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.eldarex.app.data.model.WorkHomeState
import com.eldarex.app.ui.components.LinkButton
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.components.VerdictBlock
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * isAssessed, uiState, funnelViewModel and pendingImprovementCount are read only in the fallback
 * branch, while some callbacks such as onNavigateToCountryList, onNavigateToJobMatch and
 * onNavigateToToolbox are used by several branches. startAssessment is given the funnel view
 * model, the assessment navigation callback and a source string, which is "feed" or "home_cta" in
 * this function.
 */
@Composable
fun HomeScreenContent(
    padding: PaddingValues,
    // Decision mode
    decisionViewModel: WorkDecisionHomeViewModel,
    onNavigateToWizard: () -> Unit,
    onNavigateToCountryList: () -> Unit,
    onNavigateToPayoff: (String) -> Unit,
    onNavigateToEligibility: () -> Unit,
    onNavigateToJobMatch: () -> Unit,
    onNavigateToRoute: (String) -> Unit,
    // Toolbox mode
    isAssessed: Boolean,
    uiState: HomeUiState,
    funnelViewModel: WorkFunnelViewModel,
    pendingImprovementCount: Int,
    onNavigateToChecklist: () -> Unit,
    onNavigateToContract: () -> Unit,
    onNavigateToCompanyVerify: () -> Unit,
    onNavigateToWageCalculator: () -> Unit,
    onNavigateToCost: () -> Unit,
    onNavigateToEmergency: () -> Unit,
    onNavigateToDepartureChecklist: () -> Unit,
    onNavigateToInsightFeed: () -> Unit,
    onNavigateToAlerts: () -> Unit,
    onNavigateToCountryDetail: (String) -> Unit,
    onNavigateToAssessment: () -> Unit,
    onNavigateToInsightDetail: (String) -> Unit,
    onNavigateToToolbox: () -> Unit,
    // 开始评估，最后一个参数是入口来源
    startAssessment: (WorkFunnelViewModel, () -> Unit, String) -> Unit
) {
    // The when below is keyed on this value; the entry route and draft computed next are evaluated
    // on every composition although only the UNPROFILED branch reads them.
    val state = decisionViewModel.homeState()
    // 入口路线：第一条 open 路线，没有就退到第一条任意
    val entryRouteId = decisionViewModel.repo.catalog.routes
        .firstOrNull { it.status == "open" }?.id
        ?: decisionViewModel.repo.catalog.routes.firstOrNull()?.id
    // A null draft makes the main button show the first-time label instead of the step progress.
    val draft = decisionViewModel.draft()

    // Only UNPROFILED, PROFILED and LOCKED have their own layouts; every other WorkHomeState value
    // falls through to the toolbox layout in the else branch.
    when (state) {
        WorkHomeState.UNPROFILED -> {
            // Scaffold padding and the 16dp inset are applied before verticalScroll, so both stay
            // outside the scrolling area in these three branches.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Headline is a fixed string shown above three cards in the order wizard, country
                // list, payoff.
                Text(
                    "先弄清能不能出去，再谈合同。",
                    color = AppColors.textPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )

                PaperCard {
                    WizardPaperCardContent(onNavigateToWizard)
                }

                PaperCard {
                    CountryListPaperCardContent(onNavigateToCountryList)
                }

                PaperCard {
                    // entryRouteId is null when the catalog has no routes at all, so
                    // PayoffPaperCardContent must handle a missing id.
                    PayoffPaperCardContent(entryRouteId, onNavigateToPayoff, onNavigateToCountryList)
                }

                // 主 CTA：有草稿时显示建档进度
                PrimaryButton(
                    if (draft != null) "继续建档（已填 ${draft.displayStep}/3）" else "2 分钟建档，看我能不能出去",
                    onClick = onNavigateToWizard
                )
                // 逃生口：不建档直接用工具箱
                LinkButton("暂不建档，直接用免费工具", onClick = onNavigateToToolbox)
            }
        }

        WorkHomeState.PROFILED -> {
            // report may be null; every read below uses safe calls, so a null report shows the
            // "blocked" verdict and no route rows.
            val report = decisionViewModel.report()
            val catalog = decisionViewModel.repo.catalog
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // 快读结论：用 overall 计数
                val overall = report?.overall
                // Eligible routes take precedence over gaps: eligibleCount 1 with gapCount 3 gives
                // "eligible", eligibleCount 0 with gapCount 3 gives "gap", and a null overall or
                // both counts at 0 gives "blocked".
                val hasEligible = (overall?.eligibleCount ?: 0) > 0
                val verdict = when {
                    hasEligible -> "eligible"
                    (overall?.gapCount ?: 0) > 0 -> "gap"
                    else -> "blocked"
                }
                // The verdict key selects the block's look, and the content lambda receives the
                // nullable report.
                VerdictBlock(verdict = verdict) { VerdictBlockContent(report) }
                LinkButton("查看完整结论", onClick = onNavigateToEligibility)

                // At most two top routes are shown. A routeId missing from the catalog passes a
                // null route to RouteRowContent.
                report?.topRoutes?.take(2)?.forEach { tr ->
                    val route = catalog.routes.firstOrNull { it.id == tr.routeId }
                    PaperCard {
                        RouteRowContent(route, tr, onNavigateToRoute)
                    }
                }

                // Remembered so the click handler is rebuilt only when the report or the payoff
                // callback changes. It targets the first top route, the same one as the first row
                // above, and does nothing when there are no top routes; the trailing Unit makes
                // the lambda return Unit whatever let yields.
                val onGoPayoff = remember(report, onNavigateToPayoff) {
                    { report?.topRoutes?.firstOrNull()?.routeId?.let { onNavigateToPayoff(it) }; Unit }
                }
                PrimaryButton("看回本", onClick = onGoPayoff)
                LinkButton("我的出国方案", onClick = onNavigateToJobMatch)
            }
        }

        WorkHomeState.LOCKED -> {
            val report = decisionViewModel.report()
            // The stored locked id may match no catalog route; lockedRoute is then null and
            // LockedRouteContent gets both the null route and the raw id.
            val lockedId = decisionViewModel.repo.getLockedRouteId()
            val lockedRoute = decisionViewModel.repo.catalog.routes.firstOrNull { it.id == lockedId }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                PaperCard(isHero = true) {
                    LockedRouteContent(lockedRoute, lockedId, onNavigateToRoute)
                }

                PrimaryButton("我的出国方案", onClick = onNavigateToJobMatch)
                // The speak script line appears only when the report exists and has one.
                report?.speakScript?.let {
                    Text(it, color = AppColors.textSecondary)
                }
            }
        }

        else -> {
            if (isAssessed) {
                // The Box lets the CTA bar be aligned to the bottom and drawn over the scrolling
                // Column.
                Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                    // Here the 16dp and bottom padding come after verticalScroll, so they pad the
                    // content inside the scroll area; the 76dp bottom space lets the last section
                    // scroll clear of the CTA bar and must track that bar's height.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                            // 底部留出改进 CTA 栏的高度
                            .padding(bottom = if (pendingImprovementCount > 0) 76.dp else 0.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // uiState.isLoading is passed to this banner and to the alerts and
                        // hot-countries sections alongside their data.
                        SafetyBanner(uiState.dailyTip, uiState.isLoading)
                        ImprovementCollapsedCard(funnelViewModel, onNavigateToChecklist)
                        QuickActionsGrid(
                            onNavigateToContract,
                            onNavigateToCompanyVerify,
                            onNavigateToWageCalculator,
                            onNavigateToCost,
                            onNavigateToJobMatch,
                            onNavigateToEmergency,
                            onNavigateToDepartureChecklist
                        )
                        InsightEntryCard(onNavigateToInsightFeed)
                        AlertsSection(uiState.alerts, uiState.isLoading, onNavigateToAlerts)
                        HotCountriesSection(
                            uiState.countries,
                            uiState.isLoading,
                            onNavigateToCountryList,
                            onNavigateToCountryDetail
                        )
                    }

                    // Same condition as the bottom padding above, so the reserved space appears
                    // only when the bar is drawn.
                    if (pendingImprovementCount > 0) {
                        // pendingImprovementCount is a remember key because it is captured in the
                        // tracking payload; without it the event would report the count from when
                        // the lambda was first created.
                        val onContinue = remember(funnelViewModel, pendingImprovementCount, onNavigateToChecklist) {
                            {
                                // The click event is sent before navigating, with
                                // "work_home_assessed" as the third argument.
                                funnelViewModel.tracking.trackEvent(
                                    "button_click",
                                    mapOf(
                                        "action" to "continue_improvement_checklist",
                                        "pending" to pendingImprovementCount
                                    ),
                                    "work_home_assessed"
                                )
                                onNavigateToChecklist()
                            }
                        }
                        ImprovementCTABar(
                            Modifier.align(Alignment.BottomCenter),
                            pendingImprovementCount,
                            onContinue
                        )
                    }
                }
            } else {
                // The assessment CTA bar is always shown in this state, so the Column below always
                // reserves 76dp at the bottom.
                Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                            // 底部留出评估 CTA 栏的高度
                            .padding(bottom = 76.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        WorkDeskHeadline()
                        AdvantageMatrix()

                        // Both assessment starters on this screen differ only in the source tag,
                        // "feed" here and "home_cta" for the bottom bar.
                        val onStartFromFeed = remember(funnelViewModel, onNavigateToAssessment) {
                            { startAssessment(funnelViewModel, onNavigateToAssessment, "feed") }
                        }
                        InsightFeedContent(funnelViewModel, true, onNavigateToInsightDetail, onStartFromFeed)

                        val onEscape = remember(funnelViewModel, onNavigateToToolbox) {
                            {
                                // The escape click is tracked under "work_info_gap_home" before
                                // handing off to the toolbox.
                                funnelViewModel.tracking.trackEvent(
                                    "button_click",
                                    mapOf("action" to "insight_escape_tools"),
                                    "work_info_gap_home"
                                )
                                onNavigateToToolbox()
                            }
                        }
                        EscapeHatchCard(onEscape)
                    }

                    val onStartFromCta = remember(funnelViewModel, onNavigateToAssessment) {
                        { startAssessment(funnelViewModel, onNavigateToAssessment, "home_cta") }
                    }
                    // Placed after the Column inside the Box, so the bar is drawn on top of the
                    // scrolled content at the bottom edge.
                    AssessmentCTABar(Modifier.align(Alignment.BottomCenter), onStartFromCta)
                }
            }
        }
    }
}
