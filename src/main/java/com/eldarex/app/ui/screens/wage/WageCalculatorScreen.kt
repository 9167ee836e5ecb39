/*
 * Lets the user pick a country, type a pre-tax monthly salary and ask the view model to calculate.
 * The view model's uiState then drives the input text, loading label, error line and result card.
 * The screen adds its own social-insurance estimate on top of the returned result: gross times the
 * view model's rate for the selected country, subtracted from net, then converted to yuan with the
 * result's exchange rate. WageRow and formatNum are helpers for the result layout.
 */
package com.eldarex.app.ui.screens.wage

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.components.PrimaryButton
import com.eldarex.app.ui.navigation.AppRoute
import com.eldarex.app.ui.screens.assessment.ChipOption
import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.util.WorkNumberFormat
import kotlin.math.roundToInt

/** 可选国家与当地币种，顺序即芯片顺序。 */
private val countryOptions = listOf(
    CountryOption("jp", "日本", "JPY"),
    CountryOption("kr", "韩国", "KRW"),
    CountryOption("sg", "新加坡", "SGD"),
    CountryOption("au", "澳洲", "AUD"),
    CountryOption("ae", "阿联酋", "AED"),
    CountryOption("sa", "沙特", "SAR"),
)

/**
 * 工资计算：税前月薪 → 税费、社保估算、到手与人民币折算。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WageCalculatorScreen(
    navController: NavHostController,
    viewModel: WageCalculatorViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // An unknown country code leaves the currency empty, so the label reads "税前月薪（）".
    val currency = countryOptions.firstOrNull { it.code == uiState.country }?.currency.orEmpty()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(AppRoute.WageCalculator.title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold) },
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
            // The chip row scrolls sideways when it is wider than the screen. Selection compares
            // country codes, and a tap sends the code to the view model.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                countryOptions.forEach { option ->
                    ChipOption(option.name, uiState.country == option.code) { viewModel.setCountry(option.code) }
                }
            }

            // The field always shows uiState.salaryText and sends each edit to setSalaryText, so
            // whatever that method stores is what appears; the number keyboard only suggests
            // digits.
            OutlinedTextField(
                value = uiState.salaryText,
                onValueChange = viewModel::setSalaryText,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { Text("税前月薪（$currency）") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            // Disabled while loading, so this button cannot start a second calculation until the
            // first finishes.
            PrimaryButton(
                text = if (uiState.isLoading) "计算中…" else "计算到手工资",
                enabled = !uiState.isLoading,
                onClick = viewModel::calculate
            )

            // The error and the result are read separately; if both are set, both show.
            uiState.errorMessage?.let { msg ->
                Text(msg, color = AppColors.danger, style = MaterialTheme.typography.bodyMedium)
            }

            uiState.result?.let { result ->
                // 社保按所选国家的费率从税前工资估算，再从服务端的税后实发中扣除。
                val insurance = (result.gross * viewModel.insuranceRate(uiState.country)).roundToInt()
                // Nothing floors this at zero: with net 200000 it is 175000, and an insurance
                // above net makes it negative.
                val takeHome = result.net - insurance
                // With an exchangeRate of 0.05, 175000 becomes 8750 yuan; roundToInt rounds to the
                // nearest whole number.
                val takeHomeCNY = (takeHome * result.exchangeRate).roundToInt()
                PaperCard {
                    WageResultColumn(result, insurance, takeHome, takeHomeCNY)
                }
            }
        }
    }
}

/** 一行金额：左侧项目，右侧数值。 */
@Composable
internal fun WageRow(
    label: String,
    value: String,
    bold: Boolean = false,
    color: Color = AppColors.textPrimary,
) {
    // SpaceBetween pins the label left and the value right. bold raises the value from 14 to 16
    // sp, and color tints only the value while the label stays secondary.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, fontSize = 14.sp, color = AppColors.textSecondary)
        Text(
            value,
            fontSize = if (bold) 16.sp else 14.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            color = color
        )
    }
}

/** 千分位整数，如 250000 → "250,000"。 */
internal fun formatNum(value: Int): String = WorkNumberFormat.groupedInt(value.toDouble())
