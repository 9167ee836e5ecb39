/*
 * Builds the user agreement page as a Scaffold with an empty title and the shared back button. The
 * Scaffold's content is UserAgreementComposables.body, which receives the Scaffold's inner
 * padding.
 */
package com.eldarex.app.ui.screens.legal

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

import com.eldarex.app.ui.screens.home.topBarNavigationIcon
import com.eldarex.app.ui.theme.AppColors

/**
 * 用户服务协议页：正文（标题、更新日期与各条款）在 UserAgreementComposables.body。
 */
@Composable
fun UserAgreementScreen(onBack: () -> Unit) {
    // The surface-coloured bar sits above the AppColors.background page, setting it apart from the
    // text.
    Scaffold(
        topBar = {
            TopAppBar(
                title = UserAgreementComposables.emptyTitle,
                navigationIcon = { topBarNavigationIcon(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        },
        containerColor = AppColors.background,
        content = UserAgreementComposables.body
    )
}
