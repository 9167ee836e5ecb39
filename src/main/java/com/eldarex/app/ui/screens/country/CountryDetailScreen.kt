/*
 * Shows one country's detail page: it collects the view model's UI state, asks the view model to
 * load the given country, and renders either a spinner or a scrolling column built from the loaded
 * detail. The load runs from a LaunchedEffect keyed on countryId, and state flows one way, from
 * the view model into the when branches below. When the state is neither loading nor holding a
 * detail, the body draws nothing.
 */
package com.eldarex.app.ui.screens.country

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.ui.components.CountryCodeBadge
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.theme.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryDetailScreen(
    countryId: String,
    onBack: () -> Unit,
    viewModel: CountryDetailViewModel = hiltViewModel(),
) {
    // Reading the collected state through the delegate makes the screen recompose each time the
    // view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on countryId, the effect runs on first composition and again only when the id changes,
    // so ordinary recompositions do not reload; a new id cancels the running effect and starts a
    // fresh load.
    LaunchedEffect(countryId) {
        viewModel.load(countryId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                navigationIcon = { countryDetailNavigationIcon(onBack) },
                title = { countryDetailTitle() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppColors.paperBackground
                )
            )
        },
        containerColor = AppColors.paperBackground
    ) { padding ->
        when {
            // Loading is checked before detail, so the spinner replaces the content even if a
            // detail from an earlier load is still held.
            uiState.isLoading -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = AppColors.primary)
            }

            uiState.detail != null -> {
                // The null check above does not smart-cast a property read through uiState, so the
                // non-null value is bound to a local here.
                val detail = uiState.detail!!
                // Modifier order matters: Scaffold padding is applied outside the scroll, while
                // the 16dp padding sits inside it and scrolls with the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The badge takes the route's countryId rather than a field of the loaded
                        // detail.
                        CountryCodeBadge(code = countryId)
                        Column {
                            Text(
                                text = detail.name,
                                color = AppColors.textPrimary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Text(
                                text = detail.nameEn,
                                color = AppColors.textSecondary,
                                fontSize = 15.sp
                            )
                        }
                    }

                    Text(
                        text = detail.overview,
                        color = AppColors.textSecondary,
                        fontSize = 15.sp
                    )

                    Text(text = "签证类型", color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                    // One card is drawn per visa type; an empty list leaves the heading with no
                    // cards under it.
                    detail.visaTypes.forEach { visaType ->
                        PaperCard(content = {
                            visaTypeCardContent(visaType)
                        })
                    }

                    Text(text = "热门岗位", color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                    PaperCard(content = {
                        hotJobsCardContent(detail)
                    })

                    // Unlike the hot jobs card, which is always drawn, the warnings heading and
                    // card appear only when at least one warning exists.
                    if (detail.warnings.isNotEmpty()) {
                        Text(text = "注意事项", color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                        PaperCard(borderEmphasis = true, content = {
                            warningsCardContent(detail)
                        })
                    }

                    // The spacer adds extra space below the last card, on top of the 16dp gap from
                    // spacedBy and the 16dp inner padding.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
