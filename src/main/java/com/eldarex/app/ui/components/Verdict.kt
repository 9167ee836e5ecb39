/*
 * Maps a verdict string to a color and to two label texts, then builds the dot and the colored
 * block from them. Only "eligible" and "gap" are matched. Every other string, unknown ones
 * included, falls to the blocked color and blocked wording, so all three mappings classify any
 * value the same way.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.AppDimens

/**
 * 判决色：eligible 绿、gap 琥珀，其余（blocked 及未知值）一律按印泥红，
 * 与 EligibilityEngine 的排序一致（未知判决排在 blocked 一档）。
 */
private fun verdictColor(verdict: String): Color = when (verdict) {
    "eligible" -> AppColors.verdictGo
    "gap" -> AppColors.verdictGap
    else -> AppColors.verdictBlocked
}

/** 判决的短标签。 */
fun verdictLabel(verdict: String): String = when (verdict) {
    "eligible" -> "现在就能走"
    "gap" -> "补齐条件可走"
    else -> "目前走不通"
}

/** 推荐卡标题：按首条路线的判决说明这条路处在哪一档。 */
fun recommendTitle(verdict: String): String = when (verdict) {
    "eligible" -> "推荐你走这条路"
    "gap" -> "补齐条件后，这条路最近"
    else -> "目前没有走得通的路，这条最近"
}

/** 判决圆点：10dp 判决色实心圆。 */
@Composable
fun VerdictDot(verdict: String, modifier: Modifier = Modifier) {
    // A solid 10dp circle in the verdict color; an unknown verdict draws in the blocked color.
    Box(
        modifier = modifier
            .size(10.dp)
            .background(verdictColor(verdict), CircleShape)
    )
}

/**
 * 判决色块：判决色实底，先显示判决标签，再放调用方的内容（内容自行用白字）。
 */
@Composable
fun VerdictBlock(
    verdict: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The chain is full width, then the verdict-colored rounded background, then 16dp padding.
    // Because padding comes after the background, the color also fills the padded area, and the
    // label and content sit 16dp inside the colored block.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(verdictColor(verdict), RoundedCornerShape(AppDimens.cornerMedium.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The white label always comes first. content() follows in the same column with 8dp
        // spacing, and the block sets no text color for it.
        Text(verdictLabel(verdict), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        content()
    }
}
