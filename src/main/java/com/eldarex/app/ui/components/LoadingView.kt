/*
 * Shows a full-screen loading state: a themed circular progress indicator centered on the app
 * background, with an optional message in secondary text color beneath it.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

@Composable
fun LoadingView(message: String? = null, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bottom padding only separates the spinner from the message; with no message it is
        // zero, so the spinner stays exactly centered.
        CircularProgressIndicator(modifier = Modifier.padding(bottom = if (message != null) 16.dp else 0.dp), color = AppColors.primary, strokeWidth = 3.dp)
        if (message != null) Text(message, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
    }
}
