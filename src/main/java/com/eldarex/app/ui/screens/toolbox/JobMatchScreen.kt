/*
 * Renders a form for a job-match query and shows the match results below it. Option chips, a
 * salary field and a submit button read from the view model's UI state and report every change
 * back through its update methods. The screen only redraws from that state and never changes it
 * directly. When a result is present, the results section puts an overall advice block first, then
 * one card per recommendation. The advice text comes from the highest-scoring recommendation.
 */
package com.eldarex.app.ui.screens.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.model.WorkJobMatchResult
import com.eldarex.app.data.model.WorkJobRecommendation
import com.eldarex.app.ui.theme.AppColors

/**
 * The caller passes the back and upgrade callbacks. onUpgrade defaults to a no-op, so the upgrade
 * button does nothing unless a handler is supplied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobMatchScreen(
    onBack: () -> Unit,
    onUpgrade: () -> Unit = {},
    prefillFromAssessment: Boolean = false,
    viewModel: JobMatchViewModel = hiltViewModel()
) {
    // Collecting the state flow as Compose state makes the whole form recompose on each new UI
    // state, so selections, errors and results always reflect the latest emission.
    val s by viewModel.uiState.collectAsState()

    // The Unit key makes this block run once each time the screen enters composition, not on every
    // recomposition. The prefill flag is read only at that moment, so changing it afterwards has
    // no effect.
    LaunchedEffect(Unit) {
        if (prefillFromAssessment) viewModel.prefillFromAssessment()
        viewModel.tracking.trackPageView("job_match")
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        containerColor = AppColors.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("填写你的务工意向", fontSize = 14.sp, fontWeight = FontWeight.Bold)

            // 目标国家
            OptionGroup(
                label = "目标国家",
                options = listOf("jp" to "日本", "kr" to "韩国", "sg" to "新加坡", "au" to "澳大利亚", "ae" to "阿联酋", "sa" to "沙特", "other" to "其他"),
                selected = s.targetCountry,
                onSelect = viewModel::updateCountry
            )

            // 工种
            OptionGroup(
                label = "工种",
                options = listOf("construction" to "建筑", "factory" to "制造", "restaurant" to "餐饮", "nursing" to "护理", "driver" to "司机", "it" to "IT", "other" to "其他"),
                selected = s.jobType,
                onSelect = viewModel::updateJobType
            )

            // 工作经验
            OptionGroup(
                label = "工作经验",
                options = listOf("0" to "无经验", "1-3" to "1-3 年", "3-5" to "3-5 年", "5+" to "5 年以上"),
                selected = s.experience,
                onSelect = viewModel::updateExperience
            )

            // 语言水平
            OptionGroup(
                label = "语言水平",
                options = listOf(
                    "none" to "无",
                    "basic" to "基础",
                    "conversational" to "日常交流",
                    "fluent" to "流利"
                ),
                selected = s.language,
                onSelect = viewModel::updateLanguage
            )

            // 年龄
            OptionGroup(
                label = "年龄",
                options = listOf("18-25" to "18-25 岁", "26-35" to "26-35 岁", "36-45" to "36-45 岁", "46+" to "46 岁以上"),
                selected = s.age,
                onSelect = viewModel::updateAge
            )

            // 期望月薪
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("期望月薪（人民币）", fontSize = 12.sp, color = AppColors.textSecondary)
                // The numeric keyboard type is only an input hint, and pasted text can still
                // contain other characters. The raw text goes to updateSalary unchanged, so any
                // filtering or validation of the value happens there.
                OutlinedTextField(
                    value = s.expectedSalary,
                    onValueChange = viewModel::updateSalary,
                    placeholder = { Text("可选", color = AppColors.textDisabled) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }

            // 提交
            Button(
                onClick = viewModel::submit,
                enabled = s.canSubmit,
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    disabledContainerColor = AppColors.textDisabled
                )
            ) { Text("提交") }

            // 错误
            s.errorMessage?.let { err ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.danger.copy(alpha = 0.08f))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Tapping the message calls dismissError. The whole panel disappears only when
                    // the state's errorMessage becomes null.
                    Text(
                        err,
                        color = AppColors.danger,
                        fontSize = 13.sp,
                        modifier = Modifier.fillMaxWidth().clickable { viewModel.dismissError() }
                    )
                    // The upgrade button sits inside the error panel, so it shows only when an
                    // error message is present and isQuotaExceeded is true at the same time.
                    if (s.isQuotaExceeded) {
                        Button(
                            onClick = onUpgrade,
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                        ) { Text("升级") }
                    }
                }
            }

            // 结果
            s.result?.let { ResultsSection(it) }
        }
    }
}

/** 单选选项组：标题 + 一排可点选的标签。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OptionGroup(
    label: String,
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // A chip counts as selected when its key equals `selected` exactly. If no key matches, as with
    // an initial empty selection, no chip is highlighted. If two options share a key, both light
    // up together.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, fontSize = 12.sp, color = AppColors.textSecondary)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The first element of each pair is the key sent to onSelect and compared with
            // `selected`. The second is the visible label.
            options.forEach { (value, text) ->
                val sel = selected == value
                // Clipping comes before background and border so that both follow the rounded
                // corners. Padding comes after clickable, so the whole chip, including its
                // padding, is the tap target.
                Text(
                    text,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (sel) Color.White else AppColors.textPrimary,
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (sel) AppColors.primary else AppColors.cardBackground)
                        .border(1.dp, if (sel) AppColors.primary else AppColors.border, RoundedCornerShape(10.dp))
                        .clickable { onSelect(value) }
                        .padding(horizontal = 14.dp, vertical = 8.dp)
                )
            }
        }
    }
}

/**
 * This function emits straight into the caller's Column rather than its own container, so the
 * advice block, heading and cards all get the screen's 16dp spacing.
 */
@Composable
private fun ResultsSection(r: WorkJobMatchResult) {
    // A null recommendation list is treated the same as an empty one. In that case both the advice
    // block and the list are skipped, and only the no-match hint appears.
    val list = r.recommendations ?: emptyList()

    // 总体建议：综合最高匹配项
    overallAdvice(list)?.let { advice ->
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.primary.copy(alpha = 0.08f))
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("总体建议", fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(
                advice,
                fontSize = 13.sp,
                color = AppColors.textSecondary,
                lineHeight = 20.sp
            )
        }
    }

    // 岗位列表
    if (list.isEmpty()) {
        Text("暂未匹配到合适岗位，请调整条件后重试", fontSize = 12.sp, color = AppColors.textSecondary)
    } else {
        // The count shown in the heading is the full list size, and every recommendation is
        // rendered with no limit.
        Text("匹配岗位（${list.size}）", fontSize = 15.sp, fontWeight = FontWeight.Bold)
        list.forEach { rec -> RecommendationCard(rec) }
    }
}

@Composable
private fun RecommendationCard(rec: WorkJobRecommendation) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // 标题行：岗位名 + 匹配徽章
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(rec.jobType ?: "未知岗位", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            // The badge appears only when a score is present. Its colour comes from the thresholds
            // below: for example, 85 gives success, 70 gives warning, and 59 gives danger. Exactly
            // 80 or 60 falls into the higher band.
            rec.matchScore?.let { score ->
                val c = when {
                    score >= 80 -> AppColors.success
                    score >= 60 -> AppColors.warning
                    else -> AppColors.danger
                }
                Text(
                    "匹配 $score%",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    color = c,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(c.copy(alpha = 0.12f))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }

        (rec.countryName ?: rec.country)?.let { LabelRow("国家", it) }
        // Each label row appears only when its field is non-null. An empty string still produces a
        // row with a blank value.
        rec.salaryRange?.let { LabelRow("薪资区间", it) }
        rec.visaType?.let { LabelRow("签证类型", it) }
        rec.requirements?.let { LabelRow("要求", it) }
        // When tips are present, they show under their own warning-coloured heading instead of as
        // a label row. The same text may also appear in the overall advice if this card has the
        // top score.
        rec.tips?.let { t ->
            Text("风险提示与建议", fontSize = 11.sp, fontWeight = FontWeight.Bold, color = AppColors.warning)
            Text(t, fontSize = 12.sp, color = AppColors.textSecondary, lineHeight = 18.sp)
        }
    }
}

@Composable
private fun LabelRow(label: String, value: String) {
    // Top alignment keeps the bold label level with the first line when the value wraps onto
    // several lines.
    Row(verticalAlignment = Alignment.Top) {
        Text("$label：", fontSize = 11.sp, color = AppColors.textSecondary, fontWeight = FontWeight.Bold)
        Text(value, fontSize = 12.sp, color = AppColors.textPrimary, lineHeight = 18.sp)
    }
}

/** 综合总体建议：取匹配度最高的岗位，描述所在国家和岗位。 */
private fun overallAdvice(list: List<WorkJobRecommendation>): String? {
    // A missing score counts as 0. maxByOrNull keeps the first of several equal maxima, so scores
    // [null, 70, 70] pick the item at index 1. An empty list returns null, which suppresses the
    // advice block.
    val top = list.maxByOrNull { it.matchScore ?: 0 } ?: return null
    // Only the top item's tips are checked. If that item has null or empty tips, no advice is
    // produced, even when lower-scoring items have tips.
    val tips = top.tips?.takeIf { it.isNotEmpty() } ?: return null
    // The country falls back from the display name to the raw country value and then to a generic
    // placeholder. The job type below uses the same kind of fallback.
    val country = top.countryName ?: top.country ?: "目标国家"
    val job = top.jobType ?: "岗位"
    // The summary sentence names the country and job, and the top item's tips text is appended
    // unchanged after it.
    return "综合你的条件，${country}的${job}匹配度最高。$tips"
}
