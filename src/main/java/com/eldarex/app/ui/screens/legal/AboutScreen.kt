/*
 * Shows the About page inside a Scaffold. A surface-coloured top bar holds the shared back button,
 * and below it a scrolling column shows the app name, the version and three legalSection blocks.
 * The only input is onBack, which is passed unchanged to topBarNavigationIcon, and the screen
 * keeps no state besides its remembered scroll position.
 */
package com.eldarex.app.ui.screens.legal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.eldarex.app.BuildConfig
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors

/**
 * 关于页：应用名、版本号、简介与联系方式，版式同协议页（legalSection）。
 */
@Composable
fun AboutScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("关于", color = AppColors.textPrimary) },
                navigationIcon = { topBarNavigationIcon(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        },
        containerColor = AppColors.background
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp)
        ) {
            Text("EldaRex", color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            // VERSION_NAME is a constant fixed when the app is built, so the shown version changes
            // only with a new build.
            Text("版本 ${BuildConfig.VERSION_NAME}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            // This 20dp gap between the version line and the first section matches the header
            // spacing of the privacy policy and user agreement bodies.
            Spacer(Modifier.height(20.dp))
            legalSection("产品简介", "「阿福出国务工」是一款面向出国务工人员的信息与AI辅助工具，涵盖务工资格评估、AI合同风险审查、企业资质核验、费用与工资计算、防骗预警等功能，仅供参考。")
            legalSection("服务说明", "EldaRex 仅提供公开资料整理、行前准备自检与 AI 辅助分析，不提供移民代办、法律移民意见、就业保证或拒签保证。")
            legalSection("联系我们", "• 邮箱：support@app.example\n• 应用内「联系客服」功能")
            // Trailing space after the last section, so the text doesn't end flush with the bottom
            // of the scroll range.
            Spacer(Modifier.height(24.dp))
        }
    }
}
