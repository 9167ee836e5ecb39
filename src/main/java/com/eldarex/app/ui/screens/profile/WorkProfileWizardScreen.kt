/*
 * Shows a three-step profile wizard and decides when it may advance, draft, save or leave. The
 * page index and the profile live in remembered Compose state, start from model.load() and are
 * replaced once by a stored draft if one exists. The main button stays disabled until the current
 * step's field is filled. Each advance writes a draft with the new page, and the last step saves
 * the profile and calls onComplete. The top-bar action drafts the current state and calls onDefer,
 * and ChipWrap renders a single-choice chip row.
 */
package com.eldarex.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.theme.AppColors

@Composable
fun WorkProfileWizardScreen(
    onComplete: () -> Unit,
    onDefer: () -> Unit,
    model: WorkProfileWizardViewModel = hiltViewModel()
) {
    // The state holders themselves go to the step content, which edits them in place.
    val pageState = remember { mutableIntStateOf(0) }
    var page by pageState
    // The stored profile is only the starting value; a draft found by the effect below overrides
    // it.
    val profileState = remember { mutableStateOf(model.load()) }
    var profile by profileState
    var didPrefill by remember { mutableStateOf(false) }

    // The flag is set before loadDraft is called. A null draft leaves the loaded profile on page
    // 0.
    LaunchedEffect(Unit) {
        if (!didPrefill) {
            didPrefill = true
            model.loadDraft()?.let { stored ->
                profile = stored.profile
                // currentStep is used as-is as the zero-based page index, so a stored 2 opens the
                // last step directly.
                page = stored.currentStep
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { WorkProfileWizardTitle() },
                actions = { WorkProfileWizardTopBarActions(model = model, onDefer = onDefer, profile = profile, page = page) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.paperBackground)
            )
        },
        containerColor = AppColors.paperBackground
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // page is zero-based, so page 0 is shown as step 1 of 3.
            Text("第 ${page + 1} 步 / 共 3 步", color = AppColors.textSecondary)
            PaperCard {
                WorkProfileWizardPaperContent(pageState = pageState, profileState = profileState, viewModel = model)
            }
            PrimaryButton(
                text = if (page < 2) "下一步" else "看我能不能出去",
                enabled = when (page) {
                    0 -> profile.hukouProvince.isNotBlank()
                    1 -> profile.trade.isNotBlank()
                    else -> profile.targetRegions.isNotEmpty()
                }
            ) {
                if (page < 2) {
                    // The increment comes before persistDraft, so the draft records the step being
                    // entered: leaving page 0 stores 1.
                    page++
                    model.persistDraft(profile, page)
                } else {
                    // The last step writes the profile through save, not persistDraft, and
                    // navigation happens only after that call returns.
                    model.save(profile)
                    onComplete()
                }
            }
        }
    }
}

/**
 * Marks a chip as selected when selected equals its text, so an empty or unmatched selected
 * highlights nothing. Equal duplicate items would both show as selected. Clicks only report the
 * item, and the caller must update selected for the highlight to move.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ChipWrap(items: List<String>, selected: String, onSelect: (String) -> Unit) {
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items.forEach { item ->
            FilterChip(
                selected = selected == item,
                onClick = { onSelect(item) },
                label = { Text(item) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = AppColors.primary,
                    selectedLabelColor = Color.White
                )
            )
        }
    }
}

@Composable
private fun WorkProfileWizardTitle() {
    Text("2 分钟建档", fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
}

/** 「稍后再填」：只存草稿（defer），不写资料主存储，再离开向导。 */
@Composable
private fun WorkProfileWizardTopBarActions(
    model: WorkProfileWizardViewModel,
    onDefer: () -> Unit,
    profile: WorkProfileV2,
    page: Int
) {
    // Unlike the next button, this passes the current page without incrementing it, so resuming
    // returns to the same step.
    TextButton(onClick = {
        model.defer(profile, page)
        onDefer()
    }) {
        Text("稍后再填", color = AppColors.textSecondary)
    }
}
