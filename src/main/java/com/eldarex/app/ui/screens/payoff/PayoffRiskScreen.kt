/*
 * Shows the payoff and risk summary for one work route as a scrollable screen. The screen finds
 * the route by routeId and then its country in the view model's repository catalog, and loads the
 * saved profile. It runs PayoffCalculator.compute with housing included. When the route or country
 * is missing, only a missing-data message is shown. Otherwise it shows, in order: a
 * generic-estimate notice with a wizard link, a header card with the flag, a card with the payoff
 * and currency-risk sentences, and a disclaimer. Private helpers build the flag emoji, the payoff
 * sentence and the devaluation sentence.
 */
package com.eldarex.app.ui.screens.payoff

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.eldarex.app.data.model.WorkCountryV3
import com.eldarex.app.data.model.WorkRoute
import com.eldarex.app.domain.PayoffCalculator
import com.eldarex.app.domain.PayoffResult
import com.eldarex.app.ui.components.LinkButton
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.util.WorkNumberFormat

/** 单路线回本与风险 */
@Composable
fun PayoffRiskScreen(
    routeId: String,
    onBack: () -> Unit,
    onStartWizard: () -> Unit = {},
    model: PayoffRiskViewModel = hiltViewModel(),
) {
    // These lookups run in the composable body, so they repeat on every recomposition. firstOrNull
    // yields null for an unknown routeId rather than throwing.
    val route = model.repo.catalog.routes.firstOrNull { it.id == routeId }
    // When the route is null, this compares each country id against null.
    val country = model.repo.catalog.countries.firstOrNull { it.id == route?.countryId }
    // The profile is read only to decide whether the notice card appears. It never feeds the
    // calculation.
    val profile = model.repo.loadProfile()
    val result =
        if (route != null && country != null) {
            // Only route and country are passed, so the numbers never depend on the saved
            // profile. Missing or incomplete profiles are only flagged by the notice card below.
            PayoffCalculator.compute(route, country, includeHousing = true)
        } else {
            // A null result sends the Column to the missing-data branch.
            null
        }

    // The top bar and the content share AppColors.PaperBackground, so the bar blends into the
    // page. The back icon calls onBack.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("回本与风险", fontWeight = FontWeight.SemiBold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = AppColors.PaperBackground,
                    ),
            )
        },
        containerColor = AppColors.PaperBackground,
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // This check re-tests route and country, although a non-null result already implies
            // both. The re-test lets the compiler smart-cast them for the code below.
            // return@Column leaves only the message on screen.
            if (result == null || route == null || country == null) {
                Text("缺少路线数据", color = AppColors.TextSecondary)
                return@Column
            }
            // The card appears both when no profile is saved and when one is saved but not
            // complete. Its link calls onStartWizard, which defaults to doing nothing.
            if (profile == null || !profile.isComplete) {
                PaperCard(accent = true) {
                    Text(
                        "这是通用口径",
                        fontWeight = FontWeight.SemiBold,
                        color = AppColors.TextPrimary,
                    )
                    Text(
                        "按这条路线的公开工资和当地生活成本估的，还没算你的工种、证书和预算。建档后会按你的条件重算。",
                        color = AppColors.TextSecondary,
                    )
                    LinkButton(text = "2 分钟建档，按我的条件算", onClick = onStartWizard)
                }
            }
            PaperCard {
                Text(
                    "${route.emoji} ${route.name}",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.TextPrimary,
                )
                Text(
                    "${country.name} · ${route.channel}",
                    style = MaterialTheme.typography.labelMedium,
                    color = AppColors.TextTertiary,
                )
                Text(
                    "⚠ 数据来自公开资料整理，最终以各国驻华使领馆为准",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.TextTertiary,
                )
            }
            PaperCard {
                // The benchmark line is skipped entirely when payoffBenchmark returns null.
                result.payoffBenchmark()?.let { bm ->
                    Text(
                        bm,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = AppColors.TextPrimary,
                    )
                }
                // The hard-coded generic warning is shown whenever the country has no currency or
                // no positive rate.
                Text(
                    country.devaluationShockZh()
                        ?: "若籍贯所在地货币兑境外币波动（如菲律宾比索、毛里求斯卢比常见），境外生活成本或上升；建议预留缓冲或对冲。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.TextSecondary,
                )
            }
            Text(
                "这不是保证收入，政策与汇率以官方为准。",
                color = AppColors.TextTertiary,
            )
        }
    }
}

/** 国旗：countryId 是两位国家代码（jp、kr…），换成区域指示符；不是两位字母时为空。 */
private val WorkRoute.emoji: String
    get() = countryId.uppercase().takeIf { it.length == 2 && it.all { c -> c in 'A'..'Z' } }
        ?.map { c -> String(Character.toChars(0x1F1E6 + (c - 'A'))) }
        ?.joinToString("")
        ?: ""

/**
 * 回本口径一句话：前期投入 / 月攒 / 回本月数。投入与月攒都没有数据时为 null。
 */
private fun PayoffResult.payoffBenchmark(): String? {
    // Example: upfrontMax 0 and savingMax 0 give null. But upfrontMax 0 and savingMax 3000 still
    // produce a sentence. Only the max bounds are checked.
    if (upfrontMax <= 0 && savingMax <= 0) return null
    // If the formatter returns null, the upfront amount falls back to "0". The saving amount has
    // no such fallback.
    val upfront = WorkNumberFormat.cny(listOf(upfrontMin.toDouble(), upfrontMax.toDouble())) ?: "0"
    // A null saving forces the "hard to pay back" wording below, instead of printing an empty
    // amount.
    val saving = WorkNumberFormat.cny(listOf(savingMin.toDouble(), savingMax.toDouble()))
    // Both payback bounds are passed as a range. A null result likewise selects the conservative
    // wording.
    val payback = WorkNumberFormat.payback(listOf(paybackMin, paybackMax))
    // hardToPayback forces both payback bounds to 999, which payback() shows as null.
    return if (hardToPayback || payback == null || saving == null) {
        "前期投入 ¥$upfront · 按保守口径难回本"
    } else {
        "前期投入 ¥$upfront · 月攒 ¥$saving · 约 $payback 个月回本"
    }
}

/**
 * 本国货币贬值 10% 时月攒折人民币的变化；没有币种或汇率时为 null，由调用方给通用提示。
 */
private fun WorkCountryV3.devaluationShockZh(): String? {
    // Returning null here lets the caller show its generic warning instead.
    if (currency.isBlank() || fxToCNY <= 0.0) return null
    // A blank verification date is replaced by a word for "recent" rather than left empty.
    val asOf = fxVerifiedAt.ifBlank { "最近" }
    // The rate is printed to four decimals, then trailing zeros and a bare dot are trimmed. For
    // example, 0.05 becomes "0.0500" and then "0.05", and 20.0 becomes "20.0000", then "20.", then
    // "20".
    return "按 $asOf 的汇率，1 $currency ≈ ${"%.4f".format(fxToCNY).trimEnd('0').trimEnd('.')} 元。" +
        "$currency 若对人民币贬值 10%，同样的月攒折成人民币也少约 10%，回本要更久。"
}
