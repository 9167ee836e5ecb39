package com.eldarex.app.ui.screens.company

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.eldarex.app.data.model.CompanyVerifyResult
import com.eldarex.app.ui.theme.AppColors

/**
 * 结果卡片
 */
@Composable
fun VerifyResultContent(result: CompanyVerifyResult, status: VerifyStatus) {
    // Sections stack top to bottom with 12dp gaps, and each section after the header appears only
    // when its field in result is non-null (list fields must also be non-empty), so a result with
    // none of them shows the header row alone.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 风险等级标签
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Only the height is fixed at 28dp; the null contentDescription leaves accessibility
            // services to read the status from the title text beside it.
            Icon(
                imageVector = status.icon,
                contentDescription = null,
                tint = status.color,
                modifier = Modifier.height(28.dp)
            )
            // The title and risk level come from status, not result, so the header depends
            // entirely on the status the caller passes in.
            Column {
                Text(
                    text = status.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = status.color
                )
                Text(
                    text = "风险等级：${status.riskLevel}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // 诈骗警告
        result.scamWarning?.let { warning ->
            Text(
                text = warning,
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.verdictBlocked
            )
        }

        // 公司信息
        result.companyInfo?.let { info ->
            HorizontalDivider()
            // Once companyInfo is present, the name row is always shown, while the rows below
            // depend on their own fields.
            DetailRow("公司名称", info.name)
            // An empty qualification list is hidden just like null; items are joined with the
            // enumeration comma, so ["A", "B"] shows as "A、B".
            info.qualifications?.takeIf { it.isNotEmpty() }?.let { quals ->
                DetailRow("资质", quals.joinToString("、"))
            }
            // Rounds to one decimal in the default locale, so 3.86 shows as "3.9", and some
            // locales use a comma as the separator.
            info.rating?.let { rating ->
                DetailRow("评分", String.format("%.1f", rating))
            }
            // Only positive counts produce a row: zero complaints hides it, and 3 shows as "3 条".
            info.complaintCount?.takeIf { it > 0 }?.let { count ->
                DetailRow("投诉记录", "$count 条")
            }
        }

        // 警告列表
        result.warnings?.takeIf { it.isNotEmpty() }?.let { warnings ->
            HorizontalDivider()
            // Each warning gets its own bulleted line, in list order.
            warnings.forEach { w ->
                Text(
                    text = "• $w",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // 匹配关键词
        result.matchedKeywords?.takeIf { it.isNotEmpty() }?.let { keywords ->
            Text(
                text = "匹配关键词：${keywords.joinToString("、")}",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.verdictBlocked
            )
        }
    }
}
