/*
 * Builds a cost-estimator screen for working abroad. Country choice, agency flag, loading state
 * and the saved result come from the view model's state flow. The three slider values live only in
 * this composable. On every recomposition it derives the monthly net, payback months and two-year
 * net from those values. The submit button's click handler is built by costEstimatorEstimateAction
 * from the view model, and a result card appears below once the state carries a non-null result.
 */
package com.eldarex.app.ui.screens.cost

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.AutoGraph
import androidx.compose.material.icons.outlined.FileUpload
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.ui.components.AssessmentGuideBanner
import com.eldarex.app.ui.theme.AppColors
import kotlin.math.roundToLong

/**
 * Each pair maps a country code to its displayed label, and list order fixes the segment order
 * left to right. A segment is highlighted only when its code equals uiState.country, so a country
 * value not in this list leaves every segment unselected.
 */
internal val countries = listOf(
    "jp" to "日本",
    "kr" to "韩国",
    "sg" to "新加坡",
    "au" to "澳洲",
    "ae" to "阿联酋",
    "sa" to "沙特"
)

/**
 * Collects the view model's state and keeps the three slider amounts locally. It recomputes the
 * derived figures on each recomposition and lays out the banner, inputs, metrics, submit button
 * and optional result card. The opt-in annotation covers the experimental segmented-button API
 * used for the country row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CostEstimatorScreen(
    onStartAssessment: () -> Unit = {},
    viewModel: CostEstimatorViewModel = hiltViewModel(),
) {
    // collectAsState makes the screen recompose on every new uiState emission, and the
    // agency-keyed upfront cost below depends on that.
    val uiState by viewModel.uiState.collectAsState()

    // Re-seeded with the default upfront cost whenever the agency option changes.
    var upfrontCost by remember(uiState.hasAgency) {
        mutableFloatStateOf(if (uiState.hasAgency) 38_000f else 15_000f)
    }
    // Income and expense use remember without a key, so the agency toggle never resets them. Plain
    // remember keeps them across recompositions but not across activity recreation.
    var monthlyIncome by remember { mutableFloatStateOf(15_000f) }
    var monthlyExpense by remember { mutableFloatStateOf(4_000f) }

    // Given the slider ranges, this stays between −10000 (income 5000, expense 15000) and 40000
    // (income 40000, expense 0).
    val monthlyNet = monthlyIncome - monthlyExpense
    // The payback is 0 whenever the monthly net is zero or negative, which avoids dividing by
    // zero or by a negative number; the detail line then says the funds are not recovered.
    // Example: 38000 / (15000 − 4000) ≈ 3.45, which is displayed as "3.5".
    val paybackMonths = if (monthlyNet > 0f) upfrontCost / monthlyNet else 0f
    // This can go negative. With the defaults and an agency, 24 × 11000 − 38000 = 226000. With
    // upfront 100000 and a net of −10000, it is −240000 − 100000 = −340000.
    val twoYearNet = 24 * monthlyNet - upfrontCost

    Scaffold(
        topBar = { EldaRexTopBar(title = "费用测算器") },
        containerColor = AppColors.paperBackground,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The banner sits outside the scrolling column, so it stays pinned above the scrolling
            // content.
            AssessmentGuideBanner(
                "cost",
                onStartAssessment = onStartAssessment,
            )

            // fillMaxSize together with verticalScroll lets the sliders and cards scroll inside
            // the space left below the banner.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = "意向目的地与劳务方式",
                        color = AppColors.textSecondary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                    )

                    // The selection is read back from uiState rather than held locally. A tap only
                    // calls setCountry and shows as selected after the view model emits the new
                    // country.
                    SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                        countries.forEachIndexed { index, (value, label) ->
                            SegmentedButton(
                                selected = uiState.country == value,
                                onClick = { viewModel.setCountry(value) },
                                shape = SegmentedButtonDefaults.itemShape(
                                    index = index,
                                    count = countries.size,
                                ),
                                label = {
                                    Text(
                                        text = label,
                                        fontSize = 11.sp,
                                        lineHeight = 13.sp,
                                    )
                                },
                                icon = {},
                            )
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(AppColors.cardInsetFill)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(horizontalAlignment = Alignment.Start) {
                            Text(
                                text = "通过劳务中介办理",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(
                                text = "含中介培训/签约服务费",
                                color = AppColors.textSecondary,
                                fontSize = 11.sp,
                            )
                        }
                        // The handler updates the view model and also sets upfrontCost right away.
                        // When hasAgency later changes in uiState, the keyed remember reseeds to
                        // the same default. Either path discards any value the user had set with
                        // the upfront slider.
                        Switch(
                            checked = uiState.hasAgency,
                            onCheckedChange = { checked ->
                                viewModel.setHasAgency(checked)
                                upfrontCost = if (checked) 38_000f else 15_000f
                            },
                        )
                    }
                }

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    border = BorderStroke(1.dp, AppColors.border),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(18.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "成本与收入估算",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )

                        // The upfront slider spans 5000 to 100000, and both agency defaults (15000
                        // and 38000) fall inside it. The label rounds to the nearest whole yuan,
                        // so 37999.6 shows as "¥38000".
                        SliderRow(
                            title = "预估首年前期总投入 (元)",
                            value = upfrontCost,
                            range = 5_000f..100_000f,
                            valueLabel = "¥${upfrontCost.roundToLong()}",
                            onValueChange = { upfrontCost = it },
                            modifier = Modifier.fillMaxWidth(),
                        )

                        // The income range starts at 5000, never zero, so payback is limited only
                        // by the expense slider.
                        SliderRow(
                            title = "当地预期月净收入 (元)",
                            value = monthlyIncome,
                            range = 5_000f..40_000f,
                            valueLabel = "¥${monthlyIncome.roundToLong()}",
                            onValueChange = { monthlyIncome = it },
                            modifier = Modifier.fillMaxWidth(),
                        )

                        SliderRow(
                            title = "当地月度固定和非抗压支出 (元)",
                            value = monthlyExpense,
                            range = 0f..15_000f,
                            valueLabel = "¥${monthlyExpense.roundToLong()}",
                            onValueChange = { monthlyExpense = it },
                            modifier = Modifier.fillMaxWidth(),
                        )

                        // The detail text switches on the same monthlyNet > 0 test used for
                        // paybackMonths, so the 0 placeholder is never formatted. "%.1f" uses the
                        // default locale, so the decimal separator can vary with device settings.
                        MetricRow(
                            icon = Icons.Outlined.AutoGraph,
                            title = "月度净节余",
                            value = "¥${monthlyNet.roundToLong()}",
                            detail = if (monthlyNet > 0f) "启动资金预计 ${"%.1f".format(paybackMonths)} 个月收回" else "启动资金无法收回",
                            detailColor = AppColors.primary,
                        )

                        // The value is rounded like the others and keeps its sign, so a loss shows
                        // as, for example, "¥-340000".
                        MetricRow(
                            icon = Icons.Outlined.AccountBalanceWallet,
                            title = "资金两年回报率 (累计净积累)",
                            value = "¥${twoYearNet.roundToLong()}",
                            detail = "排除风险后的预计保底门槛",
                        )
                    }
                }

                // costEstimatorEstimateAction is called during composition and its return value
                // becomes the click handler. It receives only the view model, so the slider
                // amounts held in this composable are not among its arguments.
                Button(
                    onClick = costEstimatorEstimateAction(viewModel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = !uiState.isLoading,
                    shape = RoundedCornerShape(12.dp),
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary,
                    ),
                ) {
                    // While loading, the button is disabled and a small white spinner replaces the
                    // icon and label, which keeps the button height fixed at 50 dp.
                    if (uiState.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Outlined.FileUpload,
                            contentDescription = null,
                        )
                        Text(
                            text = "提交到档案留档",
                            modifier = Modifier.padding(start = 4.dp),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }

                // The card renders only while uiState.result is non-null. Its label, note and
                // summary text come straight from the view model's result and are not recomputed
                // from the local slider values.
                uiState.result?.let { result ->
                    Card(
                        shape = RoundedCornerShape(14.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        border = BorderStroke(1.dp, AppColors.border),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = "已写入档案",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // The payback label uses the neutral tone and the risk note the
                                // caution tone, so the two pills are visually distinct side by
                                // side.
                                TonePill(
                                    summary = result.paybackLabel,
                                    tone = ToneKind.neutral,
                                )
                                TonePill(
                                    summary = result.riskNote,
                                    tone = ToneKind.caution,
                                )
                            }
                            // The summary uses the smaller secondary text style below the pills,
                            // where longer view-model text can wrap within the card's padding.
                            Text(
                                text = result.summary,
                                color = AppColors.textSecondary,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }
    }
}
