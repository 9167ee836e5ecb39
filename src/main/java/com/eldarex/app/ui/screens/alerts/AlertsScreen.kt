package com.eldarex.app.ui.screens.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.model.WorkAlertItem
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.navigation.AppRoute
import com.eldarex.app.ui.screens.cost.EldaRexTopBar
import com.eldarex.app.ui.theme.AppColors

/**
 * 防骗预警 tab：每日提醒 + 服务端预警列表。
 */
@Composable
fun AlertsScreen(viewModel: AlertsViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = { EldaRexTopBar(AppRoute.Alerts.title) },
        containerColor = AppColors.paperBackground
    ) { padding ->
        // The spinner shows only for a first load; a reload keeps the list on screen.
        if (uiState.isLoading && uiState.alerts.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                uiState.dailyTip?.let { tip ->
                    PaperCard(accent = true) {
                        Text("今日提醒", color = AppColors.primary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        Text(tip, color = AppColors.textPrimary, fontSize = 15.sp)
                    }
                }
                if (uiState.alerts.isEmpty()) {
                    Text("暂无预警", color = AppColors.textSecondary, fontSize = 14.sp)
                }
                uiState.alerts.forEach { alert -> AlertCard(alert) }
            }
        }
    }
}

@Composable
private fun AlertCard(alert: WorkAlertItem) {
    // severity 取 high / medium / low，其余值按原文显示、用次要色。
    val (label, color) = when (alert.severity) {
        "high" -> "高危" to AppColors.danger
        "medium" -> "警惕" to AppColors.verdictGap
        "low" -> "提示" to AppColors.textSecondary
        else -> alert.severity to AppColors.textSecondary
    }
    PaperCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .background(color, RoundedCornerShape(6.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
            Text(
                text = alert.title,
                color = AppColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f)
            )
        }
        Text(alert.summary, color = AppColors.textSecondary, fontSize = 14.sp)
        Text(alert.publishedAt, color = AppColors.textTertiary, fontSize = 12.sp)
    }
}
