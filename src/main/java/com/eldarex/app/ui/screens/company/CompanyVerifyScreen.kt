/*
 * Lets the user type a labour company name, pick a country from a row of chips and run a check,
 * then shows the outcome in a card. All input, loading, error and result data lives in the view
 * model's uiState. The screen only reads that state and sends edits and the verify tap back to the
 * view model. verifyStatusOf turns a CompanyVerifyResult into the title, risk level, icon and
 * colour shown with the result. DetailRow lays out one label and value pair for the result card.
 */
package com.eldarex.app.ui.screens.company

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.eldarex.app.data.model.CompanyVerifyResult
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.navigation.AppRoute
import com.eldarex.app.ui.screens.assessment.ChipOption
import com.eldarex.app.ui.screens.cost.countries
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors

/**
 * 企业核验：输入劳务公司名称与国家，结果由 VerifyResultContent 呈现。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompanyVerifyScreen(
    navController: NavHostController,
    viewModel: CompanyVerifyViewModel = hiltViewModel(),
) {
    // collectAsState turns the view model's flow into Compose state, so any change to the name,
    // country, loading flag, error or result recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(AppRoute.CompanyVerify.title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold) },
                navigationIcon = { topBarNavigationIcon { navController.popBackStack() } },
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
            // The field is fully controlled: it shows uiState.companyName, so a keystroke only
            // appears after setCompanyName has updated the state.
            OutlinedTextField(
                value = uiState.companyName,
                onValueChange = viewModel::setCompanyName,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { Text("劳务公司名称") },
                placeholder = { Text("输入中介或雇主公司全称") }
            )

            // The row scrolls sideways, so every country chip stays reachable however many entries
            // countries holds.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each entry splits into a code and a display name. A chip is selected when its
                // code equals uiState.country, and a tap stores only the code.
                countries.forEach { (code, name) ->
                    ChipOption(name, uiState.country == code) { viewModel.setCountry(code) }
                }
            }

            // While isLoading is true the button is disabled, so a second verify call cannot start
            // during a running one, and the label shows that the check is in progress.
            PrimaryButton(
                text = if (uiState.isLoading) "核验中…" else "开始核验",
                enabled = !uiState.isLoading,
                onClick = viewModel::verify
            )

            if (uiState.isLoading) {
                // align comes from the Column scope and centres only the spinner; the other
                // children keep full width.
                CircularProgressIndicator(color = AppColors.primary, modifier = Modifier.align(Alignment.CenterHorizontally))
            }

            // The error text and the result card are independent, so both show if the state
            // carries both.
            uiState.errorMessage?.let { msg ->
                Text(msg, color = AppColors.danger, style = MaterialTheme.typography.bodyMedium)
            }

            uiState.result?.let { result ->
                PaperCard {
                    // The status is worked out again on each recomposition from the same result
                    // the card shows, so the two always match.
                    VerifyResultContent(result = result, status = verifyStatusOf(result))
                }
            }
        }
    }
}

/**
 * 诈骗命中优先于备案：scamAlert 为 true 即判高风险；否则已备案为低风险，未查到为中风险。
 */
internal fun verifyStatusOf(result: CompanyVerifyResult): VerifyStatus = when {
    // Comparing with true makes a null scamAlert count as no alert. A result with scamAlert true
    // and verified true still gives high risk, because this branch is checked first.
    result.scamAlert == true -> VerifyStatus("疑似诈骗公司", "高", Icons.Filled.Warning, AppColors.verdictBlocked)
    result.verified -> VerifyStatus("已核实备案", "低", Icons.Filled.CheckCircle, AppColors.verdictGo)
    else -> VerifyStatus("未查到备案信息", "中", Icons.Filled.Info, AppColors.verdictGap)
}

/** 结果卡片中的一行：左侧标签，右侧内容。 */
@Composable
internal fun DetailRow(label: String, value: String) {
    // SpaceBetween pushes the value to the right edge, and Top alignment keeps the label on the
    // first line when a long value wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
        Text(value, style = MaterialTheme.typography.bodyMedium, color = AppColors.textPrimary, fontWeight = FontWeight.Medium)
    }
}
