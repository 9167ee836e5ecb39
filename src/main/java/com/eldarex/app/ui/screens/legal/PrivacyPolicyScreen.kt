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
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Privacy Policy", color = AppColors.textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // "Back" is the content description read by accessibility services; the
                        // icon has no visible label.
                        Icon(Icons.Default.ArrowBack, "Back", tint = AppColors.textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        },
        containerColor = AppColors.background
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(innerPadding).padding(20.dp)
        ) {
            Text("Last updated: January 2025", color = AppColors.textMuted, fontSize = 12.sp)
            Spacer(Modifier.height(16.dp))
            Text("✅ YOUR DATA NEVER LEAVES YOUR DEVICE", color = AppColors.gold, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // Sections appear in call order. Bodies are plain strings: "\n" breaks lines and "•"
            // is a literal character, since Text does no list layout.
            legalSection("Data We Store Locally", "All of your information is stored exclusively on your device using Android encrypted storage. This includes:\n• Your profile information\n• Your application records\n• Your notes and documents metadata\n• Your preferences\n\nWe have no servers that store your personal data.")
            legalSection("What the AI Does", "AI queries are sent to Groq or Gemini's APIs. When you ask the AI a question, your message is transmitted to their servers for processing. No personally identifiable information is sent beyond what's in the prompt itself.")
            legalSection("Third-Party Services", "Firebase (Google): Used only for crash analytics and optional anonymous app usage analytics. No personal data is shared.\n\nGoogle Gemini: When you use AI features, your queries are processed by Google. See Google's Privacy Policy.\n\nGroq: When you use AI features, queries are processed by Groq. See Groq's Privacy Policy.")
            legalSection("Your Rights", "Since all data is stored on your device:\n• You can delete any record at any time\n• You can clear all app data via Profile settings\n• Uninstalling the app deletes all local data\n• You have full control over what you share")
            legalSection("Children's Privacy", "This app is not directed at children under 13. We do not knowingly collect data from children.")
            legalSection("Contact", "For privacy questions, contact: privacy@app-support.example")
            // Adds to the last section's own 20dp bottom padding, leaving 52dp below it, plus the
            // column's 20dp padding.
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Shared layout for every section: title, an 8dp gap, then the body, with 20dp below so
 * consecutive sections stay evenly spaced.
 */
@Composable
private fun legalSection(title: String, content: String) {
    Column(modifier = Modifier.padding(bottom = 20.dp)) {
        Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        Text(content, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
    }
}
