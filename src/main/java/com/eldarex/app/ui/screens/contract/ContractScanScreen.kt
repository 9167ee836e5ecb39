/*
 * Renders a contract-scanning screen: the user picks a country and a job type, pastes or describes
 * the contract text, and starts a scan held by a Hilt-provided view model whose `uiState` drives
 * the whole screen. When a result arrives, `ScanResultView` shows a scam banner, a verdict with
 * the score, a mock paper preview and one card per risk clause. The preview and the cards share
 * one `selectedIssueIndex` held by `ContractScanScreen`, so tapping either one highlights the same
 * clause in both. Users without the full version see only the first issue plus a locked block. A
 * counter in shared preferences decides whether the first-ever result may trigger an in-app review
 * prompt.
 */
package com.eldarex.app.ui.screens.contract

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.eldarex.app.ui.components.AssessmentGuideBanner
import com.eldarex.app.ui.fullversion.FullVersionLockedBlock
import com.eldarex.app.ui.theme.AppColors

/**
 * Each pair maps the key sent to `viewModel.updateCountry` to the label shown in the dropdown;
 * `SimpleDropdown` matches `uiState.country` against the first element.
 */
private val countries = listOf(
    "jp" to "日本",
    "kr" to "韩国",
    "sg" to "新加坡",
    "au" to "澳洲",
    "ae" to "阿联酋",
    "sa" to "沙特"
)

/**
 * Same key-to-label pairing as `countries`; the key goes to `viewModel.updateJobType` and the
 * label is what the user sees.
 */
private val jobTypes = listOf(
    "factory" to "工厂",
    "construction" to "建筑",
    "restaurant" to "餐饮",
    "nursing" to "护理"
)

/**
 * Stateless apart from two `remember`ed values: whether the checklist item was marked and which
 * issue is selected. Everything else comes from `viewModel.uiState`, and user actions go back
 * through view-model method references or the three navigation callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContractScanScreen(
    onStartAssessment: () -> Unit = {},
    onUpgrade: () -> Unit = {},
    onOpenDepartureChecklist: () -> Unit = {},
    viewModel: com.eldarex.app.ui.screens.contract.ContractScanViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Held only in composition, so the "已标记关注" label goes back to its default whenever this screen
    // leaves composition, even though the checklist mark itself was persisted.
    var checklistMarked by remember { mutableStateOf(false) }
    // Starts at 0, so the first issue is highlighted as soon as a result with issues appears. The
    // value is hoisted here so that `ContractPreviewView` and the issue cards read and update the
    // same selection.
    var selectedIssueIndex by remember { mutableStateOf<Int?>(0) }

    val hasFull by com.eldarex.app.ui.fullversion.rememberFullVersionService().hasFullVersion.collectAsState()
    // While `showFullVersion` is true the purchase sheet is composed on top of the screen;
    // dismissing it calls back into the view model, which is expected to clear the flag.
    if (uiState.showFullVersion) {
        com.eldarex.app.ui.fullversion.FullVersionPurchaseSheet(
            source = "contract_scan_quota",
            onDismiss = viewModel::dismissFullVersion
        )
    }

    // 评价触发：第1次扫描结果出来后
    val service = com.eldarex.app.ui.fullversion.rememberFullVersionService()
    // Keyed on `uiState.result`, so the block reruns only when the result object changes. A change
    // during the 2.5 s delay cancels the pending run, but the counter has already been incremented
    // by then.
    androidx.compose.runtime.LaunchedEffect(uiState.result) {
        if (uiState.result == null) return@LaunchedEffect
        val prefs = context.getSharedPreferences("zhenggai_review", android.content.Context.MODE_PRIVATE)
        // Counts every non-null result ever shown. The first result gives n = 1 and proceeds; the
        // second gives n = 2 and exits, so the prompt path can run at most once per stored
        // counter.
        val n = prefs.getInt("contract_scan_results", 0) + 1
        prefs.edit().putInt("contract_scan_results", n).apply()
        if (n != 1) return@LaunchedEffect
        // If the package lookup throws, install time falls back to "now", so the three-day check
        // below fails and no prompt is shown.
        val installTime = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime }.getOrDefault(System.currentTimeMillis())
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; installs younger than three days skip the
        // prompt even on their first result.
        if (System.currentTimeMillis() - installTime < 3L * 24 * 60 * 60 * 1000) return@LaunchedEffect
        // The review prompt needs an `Activity`; if the composition context is not one, the effect
        // returns without prompting or tracking.
        val activity = context as? android.app.Activity ?: return@LaunchedEffect
        kotlinx.coroutines.delay(2500)
        com.aigo.shared.service.AigoReviewService.promptIfEligible(activity)
        service.trackReviewRequested("first_contract_scan")
    }

    Scaffold(topBar = { TopAppBar(title = { Text("合同扫描") }) }) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Placed outside the scrolling column, so the banner stays fixed while the form and
            // results scroll beneath it.
            AssessmentGuideBanner(page = "contract", onStartAssessment = onStartAssessment)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 国家 + 工种
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both dropdowns use `weight(1f)` inside the row, so they split the available
                    // width equally.
                    SimpleDropdown(
                        label = "国家",
                        options = countries,
                        selected = uiState.country,
                        onSelect = viewModel::updateCountry,
                        modifier = Modifier.weight(1f)
                    )
                    SimpleDropdown(
                        label = "工种",
                        options = jobTypes,
                        selected = uiState.jobType,
                        onSelect = viewModel::updateJobType,
                        modifier = Modifier.weight(1f)
                    )
                }

                Text("粘贴或描述合同内容", style = MaterialTheme.typography.titleSmall)
                // 用 description 承载合同文本
                androidx.compose.material3.OutlinedTextField(
                    value = uiState.description,
                    onValueChange = viewModel::updateDescription,
                    modifier = Modifier.fillMaxWidth().height(180.dp),
                    placeholder = { Text("粘贴合同条款或描述合同内容（至少 20 字）") }
                )

                // The button enables at 20 characters: 19 keeps it disabled, 20 enables it. It
                // also stays disabled while a scan is running, which blocks a second concurrent
                // `scan` call from this button.
                val enabled = uiState.description.length >= 20 && !uiState.isLoading
                Button(
                    onClick = viewModel::scan,
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                ) {
                    Text(if (uiState.isLoading) "扫描中…" else "开始扫描", fontWeight = FontWeight.Bold)
                }

                // The error box appears only when `errorMessage` is non-null. Its action depends
                // on `isQuotaExceeded`: an upgrade button that calls `onUpgrade`, or a
                // tap-to-close text that calls `dismissError`.
                uiState.errorMessage?.let { msg ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppColors.danger.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
                            .padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(text = msg, color = AppColors.danger, style = MaterialTheme.typography.bodySmall)
                        if (uiState.isQuotaExceeded) {
                            Button(
                                onClick = onUpgrade,
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                            ) {
                                Text("升级完整版")
                            }
                        } else {
                            Text(
                                text = "点击关闭",
                                style = MaterialTheme.typography.labelSmall,
                                color = AppColors.danger,
                                modifier = Modifier.clickable(onClick = viewModel::dismissError)
                            )
                        }
                    }
                }

                // Every result-dependent element lives inside this `let`, so nothing below the
                // error box renders until a scan has produced a result.
                uiState.result?.let { r ->
                    ScanResultView(result = r, selectedIndex = selectedIssueIndex, onIssueSelected = { i -> selectedIssueIndex = i })

                    com.eldarex.app.ui.fullversion.ButlerConsultantEntry(
                        source = "contract_scan_result",
                        info = com.eldarex.app.ui.fullversion.ConsultantReportInfo(
                            visaType = "合同扫描",
                            score = r.score
                        )
                    )

                    // 风险条款 → 标记关注（联动离境准备清单）
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Writes the "c3" item as done in persistent checklist storage, then flips
                        // the local label and reports the link to the view model. Repeated taps
                        // repeat all three steps.
                        Button(
                            onClick = {
                                com.eldarex.app.data.storage.DepartureChecklistStorage.markDone(context, "c3")
                                checklistMarked = true
                                viewModel.trackChecklistLinked()
                            },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent)
                        ) {
                            Text(if (checklistMarked) "已标记关注" else "标记关注")
                        }
                        Button(
                            onClick = onOpenDepartureChecklist,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.primary)
                        ) {
                            Text("离境准备清单")
                        }
                    }

                    Text(
                        text = "AI 风险判断仅供参考，涉及政策/资质/费用请线下二次核验。",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/**
 * Draws a stylised paper page with grey placeholder bars and up to four clause strips. The strip
 * at `selectedIndex` is tinted and bordered in stamp red, and tapping a strip reports its index
 * through `onIssueClick`. The badge in the corner labels the selected clause number.
 */
@Composable
private fun ContractPreviewView(
    issues: List<com.eldarex.app.data.model.ContractScanIssue>,
    selectedIndex: Int?,
    onIssueClick: (Int) -> Unit
) {
    // “半透视”效果：用浅纸张背景 + 条款条 + 锁定高亮盒子
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "合同原件扫描图与高危条款穿透",
                color = AppColors.textSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "点击条款快速定位",
                color = AppColors.textSecondary,
                fontSize = 10.sp
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.paperBackground)
                .border(1.dp, Color.Gray.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
                .padding(14.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // 模拟公章/品牌区
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(modifier = Modifier.size(80.dp, 8.dp).background(Color.Gray.copy(alpha = 0.35f)))
                    Box(modifier = Modifier.size(40.dp, 6.dp).background(Color.Gray.copy(alpha = 0.25f)))
                }

                // 最多 4 行条款条
                issues.take(4).forEachIndexed { idx, issue ->
                    val isSel = (selectedIndex == idx)
                    // An empty clause falls back to a generic label, so a strip is never blank;
                    // for example, an issue with `clause = ""` reads as "条款第 1 条：合同约定事项".
                    val clause = issue.clause.ifEmpty { "合同约定事项" }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(4.dp))
                            .background(if (isSel) AppColors.stampRed.copy(alpha = 0.12f) else Color.Transparent)
                            .border(1.dp, if (isSel) AppColors.stampRed else Color.Transparent, RoundedCornerShape(4.dp))
                            .clickable { onIssueClick(idx) }
                            .padding(6.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = "条款第 ${idx + 1} 条：$clause",
                            color = if (isSel) AppColors.stampRed else AppColors.textSecondary,
                            fontSize = 11.sp,
                            fontWeight = if (isSel) FontWeight.Bold else FontWeight.Normal,
                            maxLines = 2
                        )
                        Box(modifier = Modifier.fillMaxWidth().height(4.dp).background(Color.Gray.copy(alpha = 0.15f)))
                        Box(modifier = Modifier.width(140.dp).height(4.dp).background(Color.Gray.copy(alpha = 0.12f)))
                    }
                }
            }

            // 锁定高亮框
            if (selectedIndex != null && issues.indices.contains(selectedIndex)) {
                Box(
                    modifier = Modifier
                        .align(androidx.compose.ui.Alignment.BottomEnd)
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors.stampRed)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = "锁定原图风险条款 #${selectedIndex + 1}",
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Builds the result area from a `ContractScanResult`: an optional scam banner, a verdict and score
 * card, then (when issues exist) the preview and a detail card per visible issue. The
 * `selectedIndex` and `onIssueSelected` values come from `ContractScanScreen`, so selection is
 * shared with the preview.
 */
@Composable
private fun ScanResultView(
    result: com.eldarex.app.data.model.ContractScanResult,
    selectedIndex: Int?,
    onIssueSelected: (Int) -> Unit
) {
    // The full-version flag is collected here rather than passed in, so the issue list updates by
    // itself when the flag changes.
    val hasFull by com.eldarex.app.ui.fullversion.rememberFullVersionService().hasFullVersion.collectAsState()
    // Without the full version only the first issue is shown: five issues give one visible card,
    // and the locked block below reports the other four.
    val visibleIssues = if (hasFull) result.issues else result.issues.take(1)
    // The scam banner renders whenever `scamAlert` is set, regardless of `overallRisk`. Its
    // warning and keyword lines are skipped when empty.
    if (result.scamAlert) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.verdictBlocked, RoundedCornerShape(14.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Warning, contentDescription = null, tint = Color.White)
                Text(text = "极高危 — 疑似电信诈骗", color = Color.White, fontWeight = FontWeight.Bold)
            }
            if (result.scamWarning.isNotEmpty()) {
                Text(text = result.scamWarning, color = Color.White.copy(alpha = 0.9f))
            }
            if (result.matchedKeywords.isNotEmpty()) {
                Text(
                    text = "命中关键词: ${result.matchedKeywords.joinToString("、")}",
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Phone, contentDescription = null, tint = Color.White)
                Text(text = "12308 外交部领保热线 | 110 报警", color = Color.White, fontWeight = FontWeight.Bold)
            }
        }
    }

    // Only "safe" and "warning" get their own labels; any other value, including an unexpected or
    // empty one, is shown as danger.
    val (verdictText, verdictColor) = when (result.overallRisk) {
        "safe" -> "安全" to AppColors.verdictGo
        "warning" -> "注意" to AppColors.primary
        else -> "危险" to AppColors.verdictBlocked
    }
    // The verdict and score card is always shown, even when `issues` is empty.
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(verdictText, color = verdictColor, fontWeight = FontWeight.Bold)
            Text("评分: ${result.score}/100", fontWeight = FontWeight.Bold)
        }
    }
    // With no issues, the preview, the detail cards and the locked block are all skipped, leaving
    // only the banner and verdict card.
    if (result.issues.isNotEmpty()) {
        ContractPreviewView(
            issues = visibleIssues,
            selectedIndex = selectedIndex,
            onIssueClick = onIssueSelected
        )

        Text(
            text = "排查高危条款详情（点击联动原件穿透）",
            color = AppColors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
        // Indices here are positions in `visibleIssues`, which match the preview's indices because
        // both receive the same list. Tapping a card therefore highlights the same strip in the
        // preview.
        visibleIssues.forEachIndexed { idx, issue ->
            val isSel = selectedIndex == idx
            // The border width drops to 0 dp when the card is not selected, so only the selected
            // card has a visible outline; its container also switches to a fixed light tint.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onIssueSelected(idx) }
                    .border(
                        width = if (isSel) 1.5.dp else 0.dp,
                        color = if (isSel) AppColors.stampRed else Color.Transparent,
                        shape = RoundedCornerShape(10.dp)
                    ),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (isSel) Color(0xFFFFEBEE) else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                )
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(if (isSel) AppColors.stampRed else AppColors.verdictGap)
                            )
                            Text(
                                text = "风险条款 #${idx + 1}",
                                color = if (isSel) AppColors.stampRed else AppColors.textPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        if (isSel) {
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(AppColors.stampRed.copy(alpha = 0.12f))
                                    .padding(horizontal = 6.dp, vertical = 2.dp)
                            ) {
                                Text(
                                    text = "已定位原图",
                                    color = AppColors.stampRed,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }

                    // Each of the three sections (clause, reasoning, suggestion) is shown only
                    // when its text is non-empty, so a card can be reduced to just its header.
                    if (issue.clause.isNotEmpty()) {
                        Text("合同摘录（事实）", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                        Text(issue.clause, style = MaterialTheme.typography.titleSmall)
                    }
                    if (issue.reason.isNotEmpty()) {
                        Text("AI 风险判断（推断）", color = AppColors.verdictGap, style = MaterialTheme.typography.labelSmall)
                        Text(issue.reason, style = MaterialTheme.typography.bodySmall)
                    }
                    if (issue.suggestion.isNotEmpty()) {
                        Text("建议行动", color = AppColors.primary, style = MaterialTheme.typography.labelSmall)
                        Text(issue.suggestion, color = AppColors.primary, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }

        // The count uses the full `result.issues` size minus the single issue shown, which matches
        // `take(1)` above; with exactly one issue no locked block appears.
        if (!hasFull && result.issues.size > 1) {
            FullVersionLockedBlock(
                title = "还有 ${result.issues.size - 1} 条需要留意的条款",
                source = "contract_scan_result"
            )
        }
    }
}

/**
 * A read-only exposed dropdown over key/label pairs. The text field shows the label whose key
 * equals `selected` and falls back to `label` when nothing matches; choosing an item passes its
 * key to `onSelect` and collapses the menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SimpleDropdown(
    label: String,
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The expanded state is local to each dropdown instance, so the two dropdowns on the screen
    // open and close independently.
    val expanded = remember { mutableStateOf(false) }
    // For example, `selected = "kr"` displays "韩国", while a key that is not in `options` (such as
    // an empty string) displays the field label instead.
    val display = options.firstOrNull { it.first == selected }?.second ?: label

    androidx.compose.material3.ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier
    ) {
        // `readOnly` together with a no-op `onValueChange` means only the menu can change the
        // value. `menuAnchor` ties the menu's position and toggle behaviour to this field.
        androidx.compose.material3.OutlinedTextField(
            value = display,
            onValueChange = {},
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            options.forEach { (value, name) ->
                DropdownMenuItem(
                    text = { Text(name) },
                    onClick = {
                        onSelect(value)
                        expanded.value = false
                    }
                )
            }
        }
    }
}
