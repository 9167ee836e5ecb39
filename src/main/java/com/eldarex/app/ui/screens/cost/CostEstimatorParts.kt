/*
 * Small building blocks for the cost estimator: a slider with a title and live value, a metric
 * tile with icon, value and note, and a tinted pill whose colour comes from ToneKind. Three
 * extension properties on CostEstimateResult turn the server's totals and cost items into display
 * strings, and all amounts go through the private money helper. riskNote picks the item with the
 * highest rangeMax, taking the first one on a tie. For example, items at 1,000–5,000 and
 * 2,000–8,000 give the second one, and an empty list gives the fixed fallback text. summary keeps
 * server order and yields an empty string when there are no items.
 */
package com.eldarex.app.ui.screens.cost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.data.model.CostEstimateResult
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.util.WorkNumberFormat

/** 结果标签的色调。 */
enum class ToneKind { neutral, caution }

/** 标题 + 当前值，下方一条滑杆。 */
@Composable
internal fun SliderRow(
    title: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    valueLabel: String,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The composable holds no state: the thumb moves only when the caller feeds the value from
    // onValueChange back in as value.
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = title, color = AppColors.textSecondary, fontSize = 12.sp)
            // valueLabel is passed in rather than derived from value, so the caller decides
            // rounding and units.
            Text(text = valueLabel, color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = range,
            colors = SliderDefaults.colors(thumbColor = AppColors.primary, activeTrackColor = AppColors.primary),
        )
    }
}

/** 图标 + 指标名与数值，下方一行说明。 */
@Composable
internal fun MetricRow(
    icon: ImageVector,
    title: String,
    value: String,
    detail: String,
    detailColor: Color = AppColors.textSecondary,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardInsetFill, RoundedCornerShape(10.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so screen readers read only the title, value and detail
        // texts.
        Icon(imageVector = icon, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(22.dp))
        // weight(1f) gives the text column all the width left after the 22dp icon and the 10dp
        // gap.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = AppColors.textSecondary, fontSize = 12.sp)
            Text(text = value, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(text = detail, color = detailColor, fontSize = 11.sp)
        }
    }
}

/** 圆角小标签，按色调着色。 */
@Composable
internal fun TonePill(summary: String, tone: ToneKind) {
    // The same colour is used for the text and, at 12% alpha, for the pill background, so each
    // tone stays a single hue.
    val color = when (tone) {
        ToneKind.neutral -> AppColors.primary
        ToneKind.caution -> AppColors.verdictGap
    }
    Text(
        text = summary,
        color = color,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

/**
 * Amounts arrive as Int and are widened to Double because groupedInt takes a Double.
 */
private fun money(value: Int): String = WorkNumberFormat.groupedInt(value.toDouble())

/** 服务端估算的前期总投入区间，例如 "前期投入 30,000–45,000 CNY"。 */
internal val CostEstimateResult.paybackLabel: String
    get() = "前期投入 ${money(totalMin)}–${money(totalMax)} $currency"

/** 上限最高的一项费用，最需要提前核实。 */
internal val CostEstimateResult.riskNote: String
    get() = items.maxByOrNull { it.rangeMax }?.let { "重点核实：${it.name}" } ?: "暂无费用明细"

/** 各项费用区间，按服务端顺序以 "；" 连接。 */
internal val CostEstimateResult.summary: String
    get() = items.joinToString("；") { "${it.name} ${money(it.rangeMin)}–${money(it.rangeMax)} $currency" }
