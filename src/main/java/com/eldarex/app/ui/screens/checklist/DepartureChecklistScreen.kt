/*
 * Shows the departure checklist as one scrolling screen: a done count and a progress bar, then for
 * each phase a coloured heading and a card of rows. Each row is a checkbox with a title and a
 * detail line. DepartureChecklistStorage keeps the ticked ids, and the screen holds a copy in
 * Compose state. Every tap goes through one toggle lambda that writes to storage and then reloads
 * that copy, so the count, the bar and the rows recompose together.
 */
package com.eldarex.app.ui.screens.checklist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.data.storage.DepartureChecklistStorage
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors

/**
 * 出境前 23 项准备，按阶段分组。id 是勾选记录的键，合同扫描页会直接标记 "c3"（审核劳务合同）。
 */
private val departurePhases = listOf(
    ChecklistPhase(
        "出发前 3 个月 · 核实与签约", AppColors.primary, listOf(
            ChecklistItem("c1", "核实劳务公司资质", "确认中介具备对外劳务合作经营资格，不找个人或无资质机构"),
            ChecklistItem("c2", "确认雇主与岗位", "核对雇主名称、工作地点和岗位内容与招聘时一致"),
            ChecklistItem("c3", "审核劳务合同", "逐条核对工资、工时、加班费、扣款与违约条款，风险条款问清再签"),
            ChecklistItem("c4", "核对费用明细", "每笔收费都要有收据或发票，警惕高额保证金"),
            ChecklistItem("c5", "办理或更新护照", "护照有效期覆盖合同期后仍有 6 个月以上"),
        )
    ),
    ChecklistPhase(
        "出发前 1 个月 · 证件与体检", AppColors.verdictGap, listOf(
            ChecklistItem("c6", "办理工作签证", "确认是工作签证，不用旅游签、商务签去务工"),
            ChecklistItem("c7", "完成体检", "按目的国要求在指定机构体检，保留报告"),
            ChecklistItem("c8", "无犯罪记录证明", "按要求办理公证与认证"),
            ChecklistItem("c9", "证书翻译公证", "学历、技能证书按需办理翻译公证"),
            ChecklistItem("c10", "确认保险", "确认已投保境外人身意外与医疗保险，保单拿在手里"),
            ChecklistItem("c11", "参加出国前培训", "参加外派劳务人员适应性培训并取得证明"),
            ChecklistItem("c12", "备份证件", "护照、签证、合同、保单各复印两份，另存电子版"),
        )
    ),
    ChecklistPhase(
        "出发前 1 周 · 行前准备", AppColors.accent, listOf(
            ChecklistItem("c13", "准备少量外币", "够落地头几天的交通和吃饭"),
            ChecklistItem("c14", "确认收工资的方式", "确认工资卡或汇款渠道，境外能用"),
            ChecklistItem("c15", "手机与通讯", "开通国际漫游或准备当地电话卡"),
            ChecklistItem("c16", "记下使馆电话", "保存中国驻当地使领馆电话、地址和 12308"),
            ChecklistItem("c17", "告知家人行程", "把雇主、中介、住址和联系方式留给家人"),
            ChecklistItem("c18", "备好常用药", "按当地入境规定携带"),
        )
    ),
    ChecklistPhase(
        "抵达后 · 安全与权益", AppColors.verdictGo, listOf(
            ChecklistItem("c19", "护照自己保管", "不把护照交给雇主或中介扣押"),
            ChecklistItem("c20", "使馆登记", "到达后 24 小时内到中国使馆网站完成登记"),
            ChecklistItem("c21", "核对住宿与工作条件", "与合同约定不符时留存证据"),
            ChecklistItem("c22", "保存工资与考勤记录", "工资条、考勤、聊天记录都是维权证据"),
            ChecklistItem("c23", "了解当地求助渠道", "报警、急救和劳动部门投诉电话"),
        )
    ),
)

/**
 * TopAppBar is an experimental Material 3 API, and this opt-in acknowledges its use.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DepartureChecklistScreen(onBack: () -> Unit) {
    // Every storage call below takes this context, including the calls made inside toggle.
    val context = LocalContext.current
    // Read back from storage after every toggle, so the ticks shown are the ones saved.
    var doneIds by remember { mutableStateOf(DepartureChecklistStorage.loadDoneIds(context)) }
    // The list is flattened again on each recomposition. The four phases hold 5, 7, 6 and 5 items,
    // so allItems has 23.
    val allItems = departurePhases.flatMap { it.items }
    // This counts the list items whose id is ticked, not the size of doneIds, so a stored id that
    // matches no item is ignored: stored ids {c3, x9} give a count of 1.
    val doneCount = allItems.count { it.id in doneIds }
    // One lambda serves both the row click and the checkbox. It flips whatever storage holds for
    // the id and then replaces doneIds, and that assignment is what triggers recomposition.
    val toggle = { id: String ->
        DepartureChecklistStorage.toggle(context, id)
        doneIds = DepartureChecklistStorage.loadDoneIds(context)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("出境前清单", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold) },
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
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // With three items ticked, this reads 已完成 3 / 23.
            Text("已完成 $doneCount / ${allItems.size}", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // This is the fraction of the 23 items that are done, for example 3 / 23 ≈ 0.13. The
            // list is fixed and not empty, so the divisor is never zero.
            LinearProgressIndicator(
                progress = { doneCount.toFloat() / allItems.size },
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.primary,
                trackColor = AppColors.cardInsetFill,
            )
            // Each phase's colour is used for its heading and again for its ticked checkboxes.
            departurePhases.forEach { phase ->
                Text(phase.title, color = phase.color, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                PaperCard {
                    // For each item, checked is read from doneIds on every recomposition, so it
                    // matches the last reload from storage.
                    phase.items.forEach { item ->
                        val checked = item.id in doneIds
                        // The whole row is clickable, so tapping the title or the detail also
                        // toggles. A tap on the box itself is taken by the Checkbox's own handler,
                        // so one tap flips the item once.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { toggle(item.id) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // onCheckedChange ignores the Boolean it receives and just calls
                            // toggle, so the shown state follows storage rather than the requested
                            // value.
                            Checkbox(
                                checked = checked,
                                onCheckedChange = { toggle(item.id) },
                                colors = CheckboxDefaults.colors(checkedColor = phase.color)
                            )
                            // weight(1f) gives the text column the width left after the checkbox,
                            // so long details wrap instead of running past the edge.
                            Column(Modifier.weight(1f)) {
                                // A ticked item's title turns grey and is struck through. The
                                // detail text below stays the same grey whether the item is ticked
                                // or not.
                                Text(
                                    item.title,
                                    color = if (checked) AppColors.textSecondary else AppColors.textPrimary,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textDecoration = if (checked) TextDecoration.LineThrough else null
                                )
                                Text(item.detail, color = AppColors.textSecondary, fontSize = 13.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}
