/*
 * Shows one route from the catalog held by the repository. At the top is a header with country,
 * channel and status, followed by an optional verdict for the user's profile. Then come sections
 * for basics, thresholds, costs, income, key dates and tips, each shown only when its data is not
 * empty. Route and country are looked up by id during composition, while the verdict is computed
 * with EligibilityEngine once per routeId from the saved profile. A page view is tracked once per
 * route id. The lock button saves the route id, records the action and then hands control to
 * onLocked.
 */
package com.eldarex.app.ui.screens.country

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.eldarex.app.domain.EligibilityEngine
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.components.SecondaryButton
import com.eldarex.app.ui.components.SectionHeader
import com.eldarex.app.ui.components.VerdictBlock
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.util.WorkNumberFormat

/**
 * 路线详情：路线快照里的通道、门槛、费用、收入与时间点；已建档时给出这条路线对你的判定。
 * onOpenPayoff 打开这条路线的回本页；锁定后调用 onLocked。
 */
@Composable
fun RouteDetailScreen(
    routeId: String,
    onBack: () -> Unit,
    onOpenPayoff: () -> Unit,
    onLocked: () -> Unit,
    model: RouteDetailViewModel = hiltViewModel()
) {
    // The catalog is read directly from the repository, and both lookups below give null when no
    // id matches.
    val catalog = model.repo.catalog
    val route = catalog.routes.firstOrNull { it.id == routeId }
    // A missing country is tolerated: the header falls back to route.countryId and the income
    // label to an empty currency.
    val country = catalog.countries.firstOrNull { it.id == route?.countryId }
    // 只有完整档案才判定，规则与首页一致
    val verdict = remember(routeId) {
        // remember is keyed on routeId, so the profile is loaded and evaluated only when the route
        // changes, not on every recomposition. A missing or incomplete profile, or a route absent
        // from byRoute, gives null and hides the verdict block. When a verdict shows, failed hard
        // thresholds are listed before gaps, and a blank failText leaves just the label.
        model.repo.loadProfile()?.takeIf { it.isComplete }?.let { profile ->
            EligibilityEngine.evaluate(profile, catalog).byRoute.firstOrNull { it.routeId == routeId }
        }
    }

    LaunchedEffect(routeId) {
        // Keyed on routeId, this runs once when the screen enters composition and again only if
        // the id changes. The id is built into the page name, so route "abc" logs
        // "route_detail_abc".
        model.tracking.trackPageView("route_detail_$routeId")
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(route?.shortName?.ifBlank { route.name } ?: "路线详情", fontWeight = FontWeight.SemiBold) },
                navigationIcon = { topBarNavigationIcon(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.paperBackground)
            )
        },
        containerColor = AppColors.paperBackground
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Returning from the Column lambda skips everything below, including both buttons, so
            // a route missing from the catalog cannot be locked from here.
            if (route == null) {
                Text("缺少路线数据", color = AppColors.textSecondary)
                return@Column
            }
            PaperCard {
                Text(route.name, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                Text("${country?.name ?: route.countryId} · ${route.channel}", color = AppColors.textSecondary)
                // Any status outside the three known values shows as paused. A statusNote is
                // appended after a dot, so "open" with no note shows just the open text.
                Text(
                    when (route.status) {
                        "open" -> "开放中"
                        "opening_soon" -> "即将开放"
                        "closing" -> "即将关闭"
                        else -> "暂停"
                    } + (route.statusNote?.let { " · $it" } ?: ""),
                    fontSize = 13.sp,
                    color = AppColors.primary
                )
            }

            // 判定：失败的硬门槛与待补项逐条列出
            verdict?.let { v ->
                VerdictBlock(verdict = v.verdict) {
                    (v.failedBlocks + v.gaps).forEach { rule ->
                        Text("· ${rule.label}" + (rule.failText.takeIf { it.isNotBlank() }?.let { "：$it" } ?: ""), color = Color.White, fontSize = 13.sp)
                    }
                }
            }

            SectionHeader("基本信息")
            PaperCard {
                // joinToString on an empty trades list yields "", which ifBlank turns into a dash.
                // The same dash covers a blank changeEmployer or maxStay, while a null prPathway
                // drops that line entirely.
                InfoLine("可做工种", route.allowedTrades.joinToString("、").ifBlank { "—" })
                InfoLine("带家属", if (route.family) "可以" else "不可以")
                InfoLine("换雇主", route.changeEmployer.ifBlank { "—" })
                InfoLine("最长停留", route.maxStay.ifBlank { "—" })
                route.prPathway?.let { InfoLine("长期居留", it) }
            }

            if (route.rules.isNotEmpty()) {
                SectionHeader("门槛")
                PaperCard {
                    // Only severity "block" counts as a hard threshold; every other value is shown
                    // as one that can be made up.
                    route.rules.forEach { rule ->
                        InfoLine(if (rule.severity == "block") "硬门槛" else "可补齐", rule.label)
                    }
                }
            }

            if (route.costCNY.isNotEmpty()) {
                SectionHeader("费用（人民币）")
                PaperCard {
                    route.costCNY.forEach { cost ->
                        val payer = when (cost.payer) {
                            "worker" -> "自付"
                            "employer" -> "雇主付"
                            else -> "视情况"
                        }
                        // Payers other than "worker" and "employer" show as depending on the case,
                        // and a null from WorkNumberFormat.cny shows as a dash.
                        InfoLine(cost.item, "${WorkNumberFormat.cny(cost.range) ?: "—"} · $payer")
                    }
                }
            }

            if (route.incomeLocalMonthly.isNotEmpty()) {
                SectionHeader("收入")
                PaperCard {
                    val currency = country?.currency.orEmpty()
                    InfoLine("月收入（$currency）", WorkNumberFormat.cny(route.incomeLocalMonthly) ?: "—")
                    if (route.incomeNote.isNotBlank()) Text(route.incomeNote, fontSize = 12.sp, color = AppColors.textTertiary)
                }
            }

            if (route.keyDates.isNotEmpty()) {
                SectionHeader("关键时间")
                PaperCard {
                    // Dates keep catalog order and are shown as given, without parsing.
                    route.keyDates.forEach { InfoLine(it.label, it.date) }
                }
            }

            if (route.advancedTips.isNotEmpty()) {
                SectionHeader("少走弯路")
                PaperCard {
                    route.advancedTips.forEach { tip ->
                        Text(tip.title, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                        tip.body?.let { Text(it, fontSize = 13.sp, color = AppColors.textSecondary) }
                    }
                }
            }

            // onOpenPayoff is passed through unchanged and gets no route id here, so the caller
            // must already have bound it to this route.
            PrimaryButton("看回本", onClick = onOpenPayoff)
            // The id is saved before the event is tracked and before onLocked runs, so whatever
            // onLocked opens already sees the locked route.
            SecondaryButton("锁定这条路线", onClick = {
                model.repo.setLockedRouteId(route.id)
                model.tracking.trackEvent("button_click", mapOf("action" to "lock_route", "routeId" to route.id), "route_detail")
                onLocked()
            })
            Text("数据来自公开资料整理，政策以官方为准。", fontSize = 12.sp, color = AppColors.textTertiary)
        }
    }
}

@Composable
private fun InfoLine(label: String, value: String) {
    // Label and value are joined with a full-width colon on a single text line.
    Text("$label：$value", fontSize = 14.sp, color = AppColors.textPrimary)
}
