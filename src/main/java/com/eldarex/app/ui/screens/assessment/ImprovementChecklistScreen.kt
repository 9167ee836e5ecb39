package com.eldarex.app.ui.screens.assessment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.eldarex.app.data.model.WorkImprovementItem
import com.eldarex.app.data.model.WorkImprovementSource
import com.eldarex.app.data.model.WorkImprovementStatus
import com.eldarex.app.ui.components.LinkButton
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel

/**
 * 提升清单：评估生成的改进项，点状态在 待开始 → 进行中 → 已完成 之间切换（本地保存，登录时同步）。
 * onToolLink 收到条目的 actionCode；还没有清单时引导去建档。
 */
@Composable
fun ImprovementChecklistScreen(
    onBack: () -> Unit,
    onToolLink: (String) -> Unit,
    onWorkWizard: () -> Unit,
    funnelViewModel: WorkFunnelViewModel = hiltViewModel()
) {
    val items by funnelViewModel.improvementItems.collectAsState()

    // 进入页面时拉一次服务器进度（未登录时什么也不做）
    LaunchedEffect(Unit) {
        funnelViewModel.pullAndMergeImprovements()
        funnelViewModel.tracking.trackPageView("improvement_checklist")
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("提升清单", fontWeight = FontWeight.SemiBold) },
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
            if (items.isEmpty()) {
                PaperCard {
                    Text("还没有提升清单", fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    Text("完成一次评估后，这里会列出你该补的事项。", color = AppColors.textSecondary)
                }
                PrimaryButton("2 分钟建档", onClick = onWorkWizard)
            } else {
                val done = items.count { it.status == WorkImprovementStatus.DONE }
                Text("已完成 $done/${items.size}", color = AppColors.textSecondary, fontSize = 13.sp)
                items.forEach { item ->
                    ImprovementItemCard(
                        item = item,
                        onCycleStatus = { funnelViewModel.cycleItemStatus(item) },
                        onToolLink = onToolLink
                    )
                }
            }
        }
    }
}

@Composable
private fun ImprovementItemCard(
    item: WorkImprovementItem,
    onCycleStatus: () -> Unit,
    onToolLink: (String) -> Unit
) {
    PaperCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(item.dimension.icon, contentDescription = null, tint = item.dimension.color, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(6.dp))
            Text(item.dimension.title, fontSize = 12.sp, color = AppColors.textSecondary, modifier = Modifier.weight(1f))
            // 点状态标签切换到下一状态
            Text(
                item.status.title,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = when (item.status) {
                    WorkImprovementStatus.DONE -> AppColors.success
                    WorkImprovementStatus.IN_PROGRESS -> AppColors.primary
                    WorkImprovementStatus.TODO -> AppColors.textSecondary
                },
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.cardInsetFill)
                    .clickable(onClick = onCycleStatus)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            )
        }
        Text(item.title, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        Text(item.explanation, fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 19.sp)
        Text("怎么做", fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        Text(item.evidence, fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 19.sp)
        if (item.why.isNotBlank()) {
            Text(item.why, fontSize = 12.sp, color = AppColors.primary)
        }
        Text(
            if (item.origin == WorkImprovementSource.AI_ASSESSMENT) "来自 AI 评估" else "来自本地估算",
            fontSize = 11.sp,
            color = AppColors.textTertiary
        )
        if (item.actionCode.isNotBlank()) {
            LinkButton("去使用工具", onClick = { onToolLink(item.actionCode) })
        }
    }
}
