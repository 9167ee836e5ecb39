/*
 * Renders a numbered feed of work insights with read state, a standalone screen that wraps it, and
 * a detail screen for one insight, all driven by a WorkFunnelViewModel. The feed collects the
 * insight list and the read ids from the view model, counts how many listed items are read, and
 * draws one card per insight. Through the view model's tracking it reports a page view and a
 * one-time impression per card. Tapping a card passes its id to the caller. Given such an id, the
 * detail screen looks the insight up, marks it read and reports a read event when it leaves. In
 * gap-home mode the feed adds a short hero row and periodic bridge cards that report a click and
 * then start the assessment.
 */
package com.eldarex.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.model.WorkInsight
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * 行业洞察 Feed。
 *
 * 两种使用方式：
 * 1. 嵌入其他页面（[InsightFeedContent]，isGapHome 时带认知引导头部）
 * 2. 独立页面（[InsightFeedScreen]，含 Scaffold 外壳）
 *
 * isGapHome 时每 3 条后插入一张 Bridge Card（最后一条之后不插）。
 */

@Composable
fun InsightFeedContent(
    funnelViewModel: WorkFunnelViewModel,
    isGapHome: Boolean,
    onOpenInsight: (String) -> Unit,
    onStartAssessment: () -> Unit
) {
    // Both flows are collected as Compose state, so a new insight list or a new read-id set
    // recomposes the feed.
    val insights by funnelViewModel.insights.collectAsState()
    val readIds by funnelViewModel.readIds.collectAsState()
    // The count is keyed on both values, so it is recomputed only when either one changes. It
    // counts listed insights whose id is read, so read ids of insights outside the current list
    // are ignored. Example: insights a, b, c with readIds {b, x} give 1.
    val readCount = remember(insights, readIds) { insights.count { it.id in readIds } }

    // Holds the ids of cards already reported as seen. The set is changed in place rather than
    // replaced, so adding to it never triggers recomposition. It lives only while this content
    // stays in composition, so leaving and coming back starts an empty set and reports impressions
    // again.
    val cardImpressions = remember { mutableStateOf(mutableSetOf<String>()) }

    // One key labels the page view, the impressions and the bridge clicks, so the two modes are
    // counted separately.
    val pageKey = if (isGapHome) "work_info_gap_home" else "insight_feed"
    // Runs on first composition and again whenever isGapHome flips. Each run refreshes the list
    // and reports one page view; recompositions with the same flag do not repeat it.
    LaunchedEffect(isGapHome) {
        funnelViewModel.refreshInsights()
        funnelViewModel.tracking.trackPageView(pageKey)
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (isGapHome) CognitiveHero()
        // The total is at least 1, so an empty list still shows 1 in both header texts, for
        // example 已读 0/1.
        FeedHeader(total = insights.size.coerceAtLeast(1), readCount = readCount)

        // Each card gets its own effect keyed by its id, which runs when the card is first
        // composed. In this plain Column that happens for every item at once, not as items scroll
        // into view. add returns true only for an unseen id, so each id is reported at most once
        // per set.
        insights.forEachIndexed { idx, insight ->
            LaunchedEffect(insight.id) {
                if (cardImpressions.value.add(insight.id)) {
                    funnelViewModel.tracking.trackEvent(
                        "card_impression",
                        mapOf("card_id" to insight.id),
                        pageKey
                    )
                }
            }
            // The card uses this one flag to pick its strip, its number colour and its end icon.
            val isRead = insight.id in readIds
            InsightCard(
                insight = insight,
                index = idx,
                isRead = isRead,
                onClick = { onOpenInsight(insight.id) }
            )

            // pos is 1-based. A bridge card follows every third insight but never the last one.
            // With 7 insights, bridges appear after items 3 and 6; with 6, only after item 3,
            // because pos 6 is not less than the size.
            val pos = idx + 1
            if (isGapHome && (pos % 3 == 0) && pos < insights.size) {
                // On click it reports the read count from the current composition and the card's
                // source, then hands control to onStartAssessment.
                BridgeCard(
                    readCount = readCount,
                    onClick = {
                        funnelViewModel.tracking.trackEvent(
                            "button_click",
                            mapOf(
                                "action" to "insight_cta_assess",
                                "readCount" to readCount,
                                "from" to "bridge_card"
                            ),
                            pageKey
                        )
                        onStartAssessment()
                    }
                )
            }
        }
    }
}

// ── 独立入口 ──

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightFeedScreen(
    onBack: () -> Unit,
    onInsightClick: (insightId: String) -> Unit,
    onWorkWizard: () -> Unit = {},
    funnelViewModel: WorkFunnelViewModel = hiltViewModel()
) {
    // The outer Column does the scrolling, because the feed content is a plain Column. The
    // Scaffold padding is applied before the scroll, so the list starts below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { insightFeedTitle() },
                navigationIcon = { topBarNavigationIcon(onBack) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .background(AppColors.background)
                .padding(16.dp)
        ) {
            // The standalone screen always passes false, so it never shows the hero or bridge
            // cards, and onWorkWizard is not reached from here.
            InsightFeedContent(
                funnelViewModel = funnelViewModel,
                isGapHome = false,
                onOpenInsight = onInsightClick,
                onStartAssessment = onWorkWizard
            )
        }
    }
}

// ── 详情页 ──

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightDetailScreen(
    insightId: String,
    onBack: () -> Unit,
    funnelViewModel: WorkFunnelViewModel = hiltViewModel()
) {
    // The lookup runs on every composition of this screen. It may return null, and everything
    // below branches on that.
    val insight = funnelViewModel.insightById(insightId)

    // Keyed on insightId, so the page view and the read mark happen once per opened id, not on
    // every recomposition. The page name embeds the id, so each insight is counted as its own
    // page.
    LaunchedEffect(insightId) {
        funnelViewModel.tracking.trackPageView("insight_detail_$insightId")
        // Opening an existing insight marks it read, which the feed's check marks and count show.
        if (insight != null) funnelViewModel.markInsightRead(insightId)
    }
    // onDispose runs when this screen leaves composition or insightId changes. It reports a read
    // event under the feed's page key, not the detail key. It checks the insight captured when the
    // effect started, so nothing is sent for an id that had no insight then. The event carries
    // only the card id.
    DisposableEffect(insightId) {
        onDispose {
            if (insight != null) {
                funnelViewModel.tracking.trackEvent(
                    "card_read_time",
                    mapOf("card_id" to insightId),
                    "insight_feed"
                )
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { insightDetailTitle() },
                navigationIcon = { topBarNavigationIcon(onBack) }
            )
        }
    ) { padding ->
        if (insight == null) {
            // When the insight is missing, a centred notice replaces the content inside the
            // Scaffold padding, and the top bar stays available for going back.
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                Text("内容不存在", color = AppColors.textSecondary)
            }
        } else {
            // The Scaffold padding comes first, then scrolling, then the background and the inner
            // 20dp padding. As a result the background and spacing scroll along with the text.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .background(AppColors.background)
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(insight.title, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                    Text(insight.conclusion, fontSize = 14.sp, color = AppColors.textSecondary, lineHeight = 21.sp)
                }
                // A short 40 by 1 dp accent line separates the title block from the body.
                Box(Modifier.width(40.dp).height(1.dp).background(AppColors.primary.copy(alpha = 0.4f)))

                // Each paragraph gets its own Text. An empty list shows nothing between the
                // divider and the notes.
                insight.bodyParagraphs.forEach { p ->
                    Text(p, fontSize = 14.sp, color = AppColors.textPrimary.copy(alpha = 0.85f), lineHeight = 22.sp)
                }

                // isNotBlank skips empty and whitespace-only notes, so the highlighted box appears
                // only when there is visible text.
                if (insight.actionNote.isNotBlank()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppColors.warning.copy(alpha = 0.08f))
                            .padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Filled.Lightbulb, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.warningDark)
                            Spacer(Modifier.width(6.dp))
                            Text("对你意味着什么", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        }
                        Text(insight.actionNote, fontSize = 14.sp, color = AppColors.textPrimary.copy(alpha = 0.85f), lineHeight = 22.sp)
                    }
                }

                // The source note follows the same rule and appears only when non-blank, as small
                // secondary text at the end.
                if (insight.sourceNote.isNotBlank()) {
                    Text(insight.sourceNote, fontSize = 11.sp, color = AppColors.textSecondary)
                }
            }
        }
    }
}

// ── 内部组件 ──

@Composable
private fun CognitiveHero() {
    // Only the gap-home feed shows this: a single row of three short labels, with bottom padding
    // that separates it from the header.
    Column(
        modifier = Modifier.padding(bottom = 6.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            Text("约 3 分钟", fontSize = 11.sp, color = AppColors.textSecondary)
            Text("可稍后完成", fontSize = 11.sp, color = AppColors.textSecondary)
            Text("离线可读", fontSize = 11.sp, color = AppColors.textSecondary)
        }
    }
}

/**
 * Shows the feed title and a line with the item count and a read counter. The counter turns to the
 * primary colour once anything is read. Example: total 12 with readCount 5 shows 已读 5/12.
 */
@Composable
private fun FeedHeader(total: Int, readCount: Int) {
    Column(modifier = Modifier.padding(bottom = 2.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("劳务中介不会主动告诉你的事", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("$total 条行业规则，每条都有官方出处", modifier = Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 12.sp)
            Text(
                "已读 $readCount/$total",
                color = if (readCount > 0) AppColors.primary else AppColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace
            )
        }
    }
}

/**
 * Draws one tappable row per insight: an optional read strip, a two-digit position, the title, up
 * to three lines of conclusion, and an end icon. Clip comes before background and clickable, so
 * the fill and ripple follow the rounded corners, and the padding sits inside the clickable area.
 * When isRead is true, the strip, number colour, icon choice, icon size and tint all switch
 * together. The extra 2dp strip and 8dp gap shift the rest of the row 10dp right.
 */
@Composable
private fun InsightCard(insight: WorkInsight, index: Int, isRead: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.cardBackground)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 左侧已读竖条
        if (isRead) {
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .height(48.dp)
                    .background(AppColors.primary, RoundedCornerShape(1.dp))
            )
            Spacer(Modifier.width(8.dp))
        }
        // index is 0-based, so the label adds one and pads to two digits: index 0 shows 01, index
        // 8 shows 09, and index 99 shows 100.
        Text(
            String.format("%02d", index + 1),
            color = if (isRead) AppColors.primary else AppColors.textSecondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text the width left between the number and the end icon, so long
        // titles wrap instead of pushing the icon out.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(insight.title, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            // 摘要最多 3 行（无展开逻辑）
            Text(
                text = insight.conclusion,
                fontSize = 12.sp,
                color = AppColors.textSecondary,
                lineHeight = 17.sp,
                maxLines = 3
            )
        }
        Icon(
            imageVector = if (isRead) Icons.Filled.CheckCircle else Icons.Filled.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(if (isRead) 16.dp else 14.dp),
            tint = if (isRead) AppColors.primary else AppColors.textDisabled
        )
    }
}

/**
 * A tinted call-to-action card that is clickable as a whole. The border uses the same 14dp shape
 * as the clip, so its edge lines up with the fill.
 */
@Composable
private fun BridgeCard(readCount: Int, onClick: () -> Unit) {
    val desc = "3 分钟评估你的出国条件与风险盲区"

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.primary.copy(alpha = 0.08f))
            .border(1.dp, AppColors.primary.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // These modifiers build a 40dp rounded tile in the primary colour. The 10dp inner padding
        // leaves the white badge glyph at 20dp in the middle.
        Icon(
            Icons.Filled.Badge,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.primary)
                .padding(10.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text("这些坑会不会轮到你？", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(desc, fontSize = 12.sp, color = AppColors.textSecondary)
        }
        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, modifier = Modifier.size(14.dp), tint = AppColors.primary)
    }
}

/**
 * Sets the title of the standalone feed's top bar. insightDetailTitle below does the same for the
 * detail screen.
 */
@Composable
private fun insightFeedTitle() {
    Text("行业信息差", fontWeight = FontWeight.SemiBold)
}

@Composable
private fun insightDetailTitle() {
    Text("信息差详情", fontWeight = FontWeight.SemiBold)
}
