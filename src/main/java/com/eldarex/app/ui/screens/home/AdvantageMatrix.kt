/*
 * Renders two home-screen pieces: a headline row with an animated circular stamp badge, and a grid
 * of feature cards. WorkDeskHeadline sets a remembered flag once inside a LaunchedEffect.
 * animateFloatAsState then eases a 0-to-1 progress value over 450 ms, and that one value drives
 * the badge's scale, rotation and alpha together. AdvantageMatrix builds a fixed list of four
 * items and splits it into rows of two. It hands each item to the private AdvantageCell, which
 * gives emphasized items the stamp-red border and icon tint instead of the default colors.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.CurrencyYen
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors

@Composable
fun WorkDeskHeadline(modifier: Modifier = Modifier) {
    // The flag starts false, so the first frame draws the badge at progress 0. remember keeps it
    // true across recompositions, so the stamp plays once each time this composable enters
    // composition.
    var stamped by remember { mutableStateOf(false) }

    // Stamp the badge once, on first composition.
    LaunchedEffect(Unit) {
        stamped = true
    }

    // Progress animates toward 1 when stamped flips. The label only names the animation for
    // tooling.
    val stampProgress by animateFloatAsState(
        targetValue = if (stamped) 1f else 0f,
        animationSpec = tween(durationMillis = 450),
        label = "stamp"
    )

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the width left after the 44 dp badge and the 12 dp
        // gap, so long text wraps instead of pushing the badge off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "先核这份合同，再把人送出去。",
                color = AppColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "工具仅供参考，不替代官方核验。",
                color = AppColors.textSecondary,
                fontSize = 12.sp
            )
        }

        // Modifier order matters: scale, rotate and alpha come before border, so the ring is drawn
        // inside the transformed, faded layer. At progress 0 the badge is at 72% size, unrotated
        // and invisible. At 0.5 it is at 86% size, tilted -4 degrees and half opaque. At 1 it is
        // full size, tilted -8 degrees and opaque. Layout still reserves the full 44 dp because
        // scale affects drawing only.
        Box(
            modifier = Modifier
                .size(44.dp)
                .scale(0.72f + 0.28f * stampProgress)
                .rotate(-8f * stampProgress)
                .alpha(stampProgress)
                .border(1.5.dp, AppColors.stampRed.copy(alpha = 0.85f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "核",
                color = AppColors.stampRed,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
fun AdvantageMatrix(modifier: Modifier = Modifier) {
    // The list is rebuilt on every recomposition, and only the first item is emphasized.
    val items = listOf(
        AdvantageItem(
            icon = Icons.Filled.Shield,
            title = "合同扫风险",
            subtitle = "标出劳务合同里的坑",
            emphasized = true
        ),
        AdvantageItem(
            icon = Icons.Filled.Business,
            title = "企业核资质",
            subtitle = "查得到劳务公司是否正规",
            emphasized = false
        ),
        AdvantageItem(
            icon = Icons.Filled.CurrencyYen,
            title = "费用先算清",
            subtitle = "估算和税后工资都免费",
            emphasized = false
        ),
        AdvantageItem(
            icon = Icons.Filled.Warning,
            title = "出事找得到",
            subtitle = "紧急求助和出境前清单",
            emphasized = false
        )
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "为什么用这一个",
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )

        // chunked(2) turns the four items into two rows of two. With an odd count, the last row
        // would hold a single weighted cell that stretches to the full row width.
        items.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Equal weights split each row's width evenly after the 10 dp gap. Cell heights
                // still follow each cell's own content because the row aligns its children to the
                // top.
                rowItems.forEach { item ->
                    AdvantageCell(item = item, modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun AdvantageCell(
    item: AdvantageItem,
    modifier: Modifier = Modifier
) {
    // clip comes before background so the fill stays inside the 12 dp rounded corners. The border
    // uses the same shape so it traces that edge, and padding comes last so the content sits
    // inside the border.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground)
            .border(
                width = if (item.emphasized) 1.5.dp else 1.dp,
                color = if (item.emphasized) AppColors.stampRed.copy(alpha = 0.45f) else AppColors.border,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the icon as decorative, leaving the title text to
        // accessibility services.
        Icon(
            imageVector = item.icon,
            contentDescription = null,
            tint = if (item.emphasized) AppColors.stampRed else AppColors.primary,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = item.title,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = item.subtitle,
            color = AppColors.textSecondary,
            fontSize = 12.sp
        )
    }
}
