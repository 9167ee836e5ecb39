/*
 * Parts of the country detail screen: the title text, the back button and the content of three
 * cards (one visa type, hot jobs and warnings). The card functions emit bare Text calls with no
 * layout of their own, so they stack in whatever container the caller puts them in.
 */
package com.eldarex.app.ui.screens.country

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.eldarex.app.data.model.WorkCountryDetail
import com.eldarex.app.data.model.WorkVisaType
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors

/** 国家详情页标题栏文字。 */
@Composable
internal fun countryDetailTitle() {
    Text("国家详情", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
}

/** 国家详情页返回按钮。 */
@Composable
internal fun countryDetailNavigationIcon(onBack: () -> Unit) = topBarNavigationIcon(onBack)

/** 一种签证：名称、说明、期限。 */
@Composable
internal fun visaTypeCardContent(visaType: WorkVisaType) {
    Text(visaType.name, color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    Text(visaType.description, color = AppColors.textSecondary, fontSize = 15.sp)
    Text("期限：${visaType.duration}", color = AppColors.textSecondary, fontSize = 13.sp)
}

/** 热门岗位：每行岗位名、薪资区间与需求。 */
@Composable
internal fun hotJobsCardContent(detail: WorkCountryDetail) {
    // An empty topJobs list emits nothing, which leaves the surrounding card blank. Each job adds
    // two lines: the name, then salary range and demand.
    detail.topJobs.forEach { job ->
        Text(job.name, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text("${job.salaryRange} · ${job.demand}", color = AppColors.textSecondary, fontSize = 13.sp)
    }
}

/** 注意事项：逐条列出。 */
@Composable
internal fun warningsCardContent(detail: WorkCountryDetail) {
    // Warnings keep the order they arrive in, and an empty list emits nothing.
    detail.warnings.forEach { warning ->
        Text("• $warning", color = AppColors.textPrimary, fontSize = 15.sp)
    }
}
