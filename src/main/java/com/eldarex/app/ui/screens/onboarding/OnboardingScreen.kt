/*
 * Shows a three-page onboarding pager of fixed Chinese manifesto copy, with page indicators, a
 * skip action and a bottom button that pages forward or finishes. OnboardingScreen owns the pager
 * state and passes it to the indicators, the pager and the bottom button, and it sends analytics
 * through viewModel.tracking. It logs a page view once per page, keyed on the current page. Skip
 * always calls onComplete, while the bottom button on the last page calls onFinish, which defaults
 * to onComplete. The manifesto pages are built from small shared text composables defined at the
 * end of the file.
 */
package com.eldarex.app.ui.screens.onboarding

import androidx.compose.foundation.background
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.ui.theme.AppColors
import kotlinx.coroutines.launch

/**
 * Callers that pass only onComplete get the same callback from skip and from the last-page button;
 * passing onFinish lets finishing the pages differ from skipping them.
 */
@Composable
fun OnboardingScreen(
    onComplete: () -> Unit,
    onFinish: () -> Unit = onComplete,
    viewModel: com.eldarex.app.ui.screens.onboarding.OnboardingViewModel = hiltViewModel()
) {
    // The page count drives the pager, the indicator loop and isLast, but the when block in the
    // pager lists the pages separately, so adding a page means changing both.
    val pageCount = 3
    // The pageCount lambda reads the fixed local, so the pager always has exactly three pages.
    val pagerState = rememberPagerState(pageCount = { pageCount })
    // The button's onClick is not a coroutine, so this scope is needed to run the suspending page
    // animation.
    val scope = rememberCoroutineScope()

    // Track each page view only once
    val trackedPages = remember { mutableStateOf<MutableSet<Int>>(mutableSetOf()) }
    // Keyed on the current page, so the effect runs again each time the settled page changes.
    LaunchedEffect(pagerState.currentPage) {
        // Set.add returns false for a page already in the set, so returning to page 0 does not log
        // it again. The set survives recomposition but not the screen leaving composition.
        if (trackedPages.value.add(pagerState.currentPage)) {
            // Page names are 1-based: index 0 is logged as manifesto_1, index 2 as manifesto_3.
            val pageName = "manifesto_${pagerState.currentPage + 1}"
            viewModel.tracking.trackPageView(pageName)
        }
    }

    // With three pages, only index 2 counts as last; this flag picks both the button action and
    // its label.
    val isLast = pagerState.currentPage == pageCount - 1

    // The Box fills the screen with the paper background behind the header row, the pager and the
    // button.
    Box(modifier = Modifier.fillMaxSize().background(AppColors.paperBackground)) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Stylized page indicators
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    // The active page is drawn as a 20dp-wide pill and the others as 6dp dots.
                    // CircleShape on a 20×6 box gives the pill its rounded ends.
                    for (i in 0 until pageCount) {
                        Box(
                            Modifier
                                .size(width = if (pagerState.currentPage == i) 20.dp else 6.dp, height = 6.dp)
                                .clip(CircleShape)
                                .background(
                                    if (pagerState.currentPage == i) AppColors.primary
                                    else AppColors.cardInsetFill
                                )
                        )
                    }
                }
                // The weighted spacer takes up the free width and pushes the skip button to the
                // right edge.
                Spacer(Modifier.weight(1f))
                // Skip logs a click with the current page's name, then onboarding_complete, then
                // calls onComplete. It never calls onFinish, even on the last page.
                TextButton(onClick = {
                    viewModel.tracking.trackEvent("button_click", mapOf("action" to "manifesto_skip", "page" to "manifesto_${pagerState.currentPage + 1}"), "manifesto_${pagerState.currentPage + 1}")
                    viewModel.tracking.trackEvent("onboarding_complete")
                    onComplete()
                }) {
                    Text("跳过", color = AppColors.textSecondary, fontSize = 15.sp)
                }
            }

            // weight(1f) gives the pager all the height left between the header row and the bottom
            // button.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                when (page) {
                    // when is used as a statement with no else, so a page index outside 0..2 would
                    // render an empty page.
                    0 -> ManifestoScreen1()
                    1 -> ManifestoScreen2()
                    2 -> ManifestoScreen3()
                }
            }

            // Bottom button
            Button(
                onClick = {
                    if (isLast) {
                        // The page name is fixed to manifesto_3 because this branch runs only on
                        // the last page. Unlike skip, it does not log onboarding_complete.
                        viewModel.tracking.trackEvent("button_click", mapOf("action" to "manifesto_complete"), "manifesto_3")
                        onFinish()
                    } else {
                        // currentPage + 1 is read when the coroutine starts, and isLast keeps it
                        // from going past the final index.
                        scope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp)
                    .padding(bottom = 44.dp)
                    .height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    contentColor = Color.White
                )
            ) {
                // On the last page the label changes to a call to start building a profile; on
                // earlier pages it reads as continue.
                Text(
                    if (isLast) "2 分钟建档，看我能不能出去" else "继续",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                // The icon has no content description because the text beside it already labels
                // the button.
                Spacer(Modifier.size(8.dp))
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
            }
        }
    }
}

// ============================================================================
// Screen 1 — 给所有想出国的东南亚人
// ============================================================================
@Composable
internal fun ManifestoScreen1() {
    // Pages 1 and 2 use the scrolling column because their text can be taller than the pager.
    ManifestoColumn {
        Eyebrow("给所有想出国的东南亚人")
        Headline("阿福出国务工")
        BodyText("一个藏了很久的念头")
        BodyText(
            "不是想赚大钱\n不是想成为谁的谁\n" +
            "只是不想每天醒来，还是那副熟悉的人生\n" +
            "因此决定出去闯一闯\n" +
            "这个念头，半年前就有。但那时候不知道怎么办\n" +
            "农行骗贷那段日子，我躺在出租屋，整夜想，却只能想\n" +
            "—— 我没本事翻身，也没本事反抗\n" +
            "但我不想赔上这条小命"
        )
        BodyText(
            "于是我开始在网上到处问人\n" +
            "去了 Telegram 群聊、跟中介聊过、\n" +
            "见过上门给资料的人、也见过各种各样的危险"
        )
        BodyText(
            "试着去核实，他们说的\"包过\"\"高薪\"\n" +
            "到底是真的还是……"
        )
        BodyText("然而付了钱以后，日子突然断了声")
        BodyText(
            "我突然意识到，网上那些劳务中介\n" +
            "没一个是透明的。\n" +
            "不是几个人\n" +
            "是整个行业的人都长了嘴，却不长脑子\n" +
            "等我想去验证所有信息的真实性\n" +
            "我发现自己找不到任何方法\n" +
            "因为这条路，从来没人讲清楚"
        )
        BodyText(
            "所以我做了\"阿福\"。\n" +
            "不是为了高高在上的拯救，而是\n" +
            "这条路，值得被更多人看清楚\n" +
            "不值，就该明明白白的不值"
        )
    }
}

// ============================================================================
// Screen 2 — 阿福能帮你什么
// ============================================================================
@Composable
internal fun ManifestoScreen2() {
    // The page is a headline, a short intro and three bullet points, all inside the shared
    // scrolling column.
    ManifestoColumn {
        Eyebrow("阿福能帮你什么")
        Headline("把会自己落地的事，让阿福代劳。")
        // alpha 0.85 makes this intro a little stronger than the 0.75 default used for body text.
        BodyText("下面这些，阿福能逐步扛起来——准确率会随接入逐步继续提升。", alpha = 0.85f)
        BulletLine("中介真伪 · 落地核验——它到底是不是在做这件事，不是光听对方说。")
        BulletLine("包过 · 包高薪——天下没有包赚的买卖；话越满，越要拆。")
        BulletLine("合同审查——风险条款为什么会变成刀，阿福来讲给你听。")
    }
}

// ============================================================================
// Screen 3 — 自己把握自己的命运
// ============================================================================
@Composable
internal fun ManifestoScreen3() {
    // Unlike the other pages, this column does not scroll. Its weighted spacers split the free
    // height, so the content has to fit the page.
    Column(
        Modifier.fillMaxSize().padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Together with the spacer at 236, this weighted spacer centers the main block vertically
        // and pushes the disclaimer to the bottom.
        Spacer(Modifier.weight(1f))
        Text(
            "自己把握\n自己的命运。",
            color = AppColors.textPrimary,
            fontSize = 28.sp,
            lineHeight = 36.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(22.dp))
        // A 44×1dp rule in the border color separates the headline from the subtitle.
        Box(Modifier.width(44.dp).height(1.dp).background(AppColors.border))
        Spacer(Modifier.height(22.dp))
        Text(
            "不赌中介的良心，\n不信「包过」「包高薪」。",
            color = AppColors.textSecondary,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(22.dp))
        // The numbered steps sit 12dp apart. Each number is passed in explicitly, not taken from a
        // list position.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            NumberedStep(1, "查资质——两分钟核验劳务公司。")
            NumberedStep(2, "审合同——AI 帮你过一遍风险条款。")
            NumberedStep(3, "算费用——对照国家标准逐项核对。")
            NumberedStep(4, "留凭证——每一步都有据可查。")
        }
        // Matches the spacer at 210, so the free space is split evenly above and below the main
        // block.
        Spacer(Modifier.weight(1f))
        Text(
            "阿福出国务工不承诺任何工作或签证结果，\n只保证你走的每一步都明明白白。",
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            lineHeight = 19.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }
}

// ============================================================================
// Shared manifesto building blocks (paper aesthetic)
// ============================================================================
@Composable
private fun ManifestoColumn(content: @Composable () -> Unit) {
    // verticalScroll comes before padding, so the 28dp side padding is applied inside the
    // scrolling area.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 28.dp)
    ) {
        // The 48dp top gap and 20dp bottom gap are part of the scrolling content, so they scroll
        // away with the text.
        Spacer(Modifier.height(48.dp))
        content()
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Small, medium-weight secondary text placed above a headline, with 14dp below it.
 */
@Composable
internal fun Eyebrow(text: String) {
    Text(
        text,
        color = AppColors.textSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(bottom = 14.dp)
    )
}

/**
 * Large black-weight title; the 28dp bottom padding separates it from the body text that follows.
 */
@Composable
internal fun Headline(text: String) {
    Text(
        text,
        color = AppColors.textPrimary,
        fontSize = 28.sp,
        lineHeight = 36.sp,
        fontWeight = FontWeight.Black,
        modifier = Modifier.padding(bottom = 28.dp)
    )
}

/**
 * The alpha is applied to a copy of the secondary text color, so lower values fade the text
 * without changing the shared color.
 */
@Composable
internal fun BodyText(text: String, alpha: Float = 0.75f) {
    Text(
        text,
        color = AppColors.textSecondary.copy(alpha = alpha),
        fontSize = 15.sp,
        lineHeight = 23.sp,
        modifier = Modifier.padding(bottom = 18.dp)
    )
}

/**
 * Top alignment keeps the dot level with the first line when the text wraps.
 */
@Composable
internal fun BulletLine(text: String) {
    Row(Modifier.padding(bottom = 14.dp), verticalAlignment = Alignment.Top) {
        // The 7dp top offset plus half of the 6dp dot puts its center at 10dp, close to the 11dp
        // middle of a 22sp first line at default font scale.
        Box(
            Modifier.padding(top = 7.dp).size(6.dp).clip(CircleShape).background(AppColors.primary)
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text,
            color = AppColors.textSecondary,
            fontSize = 15.sp,
            lineHeight = 22.sp
        )
    }
}

/**
 * Draws a 24dp inset-colored circle with the number centered in primary color, followed by the
 * step text.
 */
@Composable
private fun NumberedStep(n: Int, text: String) {
    Row(verticalAlignment = Alignment.Top) {
        Box(
            Modifier.size(24.dp).clip(CircleShape).background(AppColors.cardInsetFill),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "$n",
                color = AppColors.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text,
            color = AppColors.textSecondary,
            fontSize = 15.sp,
            lineHeight = 22.sp
        )
    }
}

/**
 * Smaller text in the tertiary color, with 8dp of space above it.
 */
@Composable
internal fun Footnote(text: String) {
    Text(
        text,
        color = AppColors.textTertiary,
        fontSize = 11.sp,
        modifier = Modifier.padding(top = 8.dp)
    )
}
