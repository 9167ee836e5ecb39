/*
 * Country tab: reads the country list from the view model state and shows a centred spinner while
 * isLoading is true. Otherwise it lists every country as a card that can be tapped. A tap
 * navigates to the detail route built from the country's id. The list is a scrolling Column rather
 * than a lazy list, so all cards are composed at once.
 */
package com.eldarex.app.ui.screens.country

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.eldarex.app.ui.components.CountryCodeBadge
import com.eldarex.app.ui.components.PaperCard
import com.eldarex.app.ui.navigation.AppRoute
import com.eldarex.app.ui.screens.cost.EldaRexTopBar
import com.eldarex.app.ui.theme.AppColors

/**
 * 国家 tab：服务端国家列表，点一项进入国家详情。
 */
@Composable
fun CountryScreen(
    navController: NavHostController,
    viewModel: CountryListViewModel = hiltViewModel(),
) {
    // Each state change from the view model recomposes the whole screen and switches between the
    // spinner and the list.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = { EldaRexTopBar(AppRoute.Country.title) },
        containerColor = AppColors.paperBackground
    ) { padding ->
        if (uiState.isLoading) {
            // While loading, only the spinner shows; any countries already in state stay hidden
            // until isLoading turns false.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // An empty list leaves an empty scroll area with no placeholder text.
                uiState.countries.forEach { country ->
                    PaperCard(
                        modifier = Modifier.clickable {
                            // launchSingleTop stops a quick double tap from putting the same
                            // detail destination twice on top of the back stack.
                            navController.navigate(AppRoute.CountryDetail.withId(country.id)) { launchSingleTop = true }
                        }
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // country.id serves both as the badge code and as the argument of the
                            // detail route.
                            CountryCodeBadge(code = country.id)
                            Column {
                                Text(
                                    text = "${country.flagEmoji} ${country.name}",
                                    color = AppColors.textPrimary,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(text = country.nameEn, color = AppColors.textSecondary, fontSize = 13.sp)
                            }
                        }
                        // The overview sits under the header row inside the same card and uses the
                        // card's own layout.
                        Text(text = country.overview, color = AppColors.textSecondary, fontSize = 15.sp)
                    }
                }
            }
        }
    }
}
