/*
 * Renders one of three wizard pages for editing a WorkProfileV2 inside the caller's Column,
 * picking the page from pageState. Each control builds a changed copy of the profile, writes it
 * into profileState and then calls viewModel.persistDraft with that profile and the current page
 * index. The caller owns both states and the paging; this content reads the page index but never
 * changes it.
 */
package com.eldarex.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.domain.EligibilityEngine
import com.eldarex.app.ui.theme.AppColors

/** 纸面卡片里的向导各页内容；每次修改都会保存草稿。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.WorkProfileWizardPaperContent(
    pageState: MutableIntState,
    profileState: MutableState<WorkProfileV2>,
    viewModel: WorkProfileWizardViewModel,
) {
    // Pages 0 and 1 have their own branches; any other index, including negatives or values past
    // 2, shows the destination page.
    when (pageState.intValue) {
        0 -> {
            Text("你是谁", color = AppColors.textPrimary)
            // Age is EVAL_YEAR minus birth year, so a birth year of 1990 always shows 36, whatever
            // the device clock says.
            Text(
                "按出生年估算，今年约 ${EligibilityEngine.EVAL_YEAR - profileState.value.birthYear} 岁",
                color = AppColors.textSecondary
            )
            // The slider reports floats and toInt truncates, so a drag to 1987.6 stores 1987. With
            // no steps set, persistDraft runs for every value change during a drag, not just on
            // release.
            Slider(
                value = profileState.value.birthYear.toFloat(),
                onValueChange = {
                    profileState.value = profileState.value.copy(birthYear = it.toInt())
                    viewModel.persistDraft(profileState.value, pageState.intValue)
                },
                valueRange = 1960f..2008f,
                colors = SliderDefaults.colors(thumbColor = AppColors.primary, activeTrackColor = AppColors.primary)
            )
            Text("${profileState.value.birthYear} 年", color = AppColors.textPrimary)
            Text("户籍省份", color = AppColors.textPrimary)
            // The trailing lambda receives the tapped item, which is stored as the province text
            // itself and compared against selected to mark the chip.
            ChipWrap(
                items = listOf("河南", "山东", "黑龙江", "吉林", "广东", "江苏", "浙江", "四川", "湖北", "湖南"),
                selected = profileState.value.hukouProvince
            ) {
                // The state is replaced before persisting so persistDraft gets the new selection;
                // swapping the two lines would save the previous value.
                profileState.value = profileState.value.copy(hukouProvince = it)
                viewModel.persistDraft(profileState.value, pageState.intValue)
            }
        }

        1 -> {
            Text("你会干什么", color = AppColors.textPrimary)
            Text("工种", color = AppColors.textPrimary)
            // Same pattern as the province list: the chosen label string becomes the trade field.
            ChipWrap(
                items = listOf("建筑木工", "焊工", "电工", "制造普工", "酒店服务", "司机", "护理", "农业", "厨师", "其他"),
                selected = profileState.value.trade
            ) {
                profileState.value = profileState.value.copy(trade = it)
                viewModel.persistDraft(profileState.value, pageState.intValue)
            }
        }

        else -> {
            Text("你准备怎么走", color = AppColors.textPrimary)
            Text("目标国家（可多选）", color = AppColors.textPrimary)
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each pair keeps the region code that is stored in targetRegions and the label
                // that is shown; with six pairs, take(6) keeps them all.
                listOf("jp" to "日本", "kr" to "韩国", "sg" to "新加坡", "au" to "澳洲", "ae" to "阿联酋", "sa" to "沙特")
                    .take(6)
                    .forEach { (code, label) ->
                        val selected = profileState.value.targetRegions.contains(code)
                        FilterChip(
                            selected = selected,
                            onClick = {
                                profileState.value = profileState.value.copy(
                                    targetRegions = profileState.value.targetRegions.toMutableList().apply {
                                        // toMutableList works on a new list, and the toggle
                                        // removes a present code or appends a missing one, so list
                                        // order follows tap order: ["jp"], tap 韩国 gives
                                        // ["jp","kr"], then tap 日本 gives ["kr"].
                                        if (contains(code)) remove(code) else add(code)
                                    }
                                )
                                viewModel.persistDraft(profileState.value, pageState.intValue)
                            },
                            label = { Text(label) },
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = AppColors.primary,
                                selectedLabelColor = Color.White
                            )
                        )
                    }
            }
        }
    }
}
