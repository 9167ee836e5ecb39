/*
 * Shows a full-screen privacy policy page whose top bar has a back button that calls the caller's
 * onBack lambda. The scrolling content is handed to PrivacyPolicyBody along with the Scaffold's
 * inner padding, and legalSection draws one titled block of that text.
 */
package com.eldarex.app.ui.screens.legal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors

@Composable
fun PrivacyPolicyScreen(onBack: () -> Unit) {
    // The innerPadding given to the body lambda covers the top bar's height, so the body must
    // apply it or its first lines sit underneath the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Privacy Policy", color = AppColors.textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // "Back" is the content description that screen readers announce for this
                        // icon.
                        Icon(Icons.Default.ArrowBack, "Back", tint = AppColors.textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        },
        containerColor = AppColors.background
    ) { innerPadding ->
        PrivacyPolicyBody(innerPadding)
    }
}

/**
 * The 20.dp bottom padding spaces stacked sections apart, so callers need no spacer between them.
 */
@Composable
internal fun legalSection(title: String, content: String) {
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium)
        // The 8.dp gap separates each heading from its paragraph.
        Spacer(Modifier.height(8.dp))
        Text(content, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
    }
}
