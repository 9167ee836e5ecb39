/*
 * Shows release notes in a Material AlertDialog. The current-version section and the next-version
 * preview each render through ReleaseNotesSectionBlock only when their hasContent flag is true, so
 * a response with neither yields a dialog holding just the title and the confirm button. The
 * dismiss request and the confirm button both call the same onDismiss, so the caller decides
 * whether the dialog stays in composition.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldarex.app.data.network.ReleaseNotesResponse
import com.eldarex.app.data.network.ReleaseNotesSection
import com.eldarex.app.ui.theme.AppColors

/**
 * 版本更新说明弹窗：本次版本与下个版本预告，各自只在有内容时显示。
 */
@Composable
fun ReleaseNotesDialog(
    response: ReleaseNotesResponse,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = "更新说明", fontWeight = FontWeight.Bold) },
        text = {
            Column(modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState())) {
                if (response.currentVersion.hasContent) {
                    ReleaseNotesSectionBlock(heading = "本次更新", section = response.currentVersion)
                }
                if (response.nextVersion.hasContent) {
                    // The 16dp gap sits inside the preview branch, so it appears only when a
                    // preview follows. If the current section is empty, the preview still starts
                    // with this gap.
                    Spacer(Modifier.height(16.dp))
                    ReleaseNotesSectionBlock(heading = "下个版本预告", section = response.nextVersion)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("知道了")
            }
        }
    )
}

@Composable
private fun ReleaseNotesSectionBlock(heading: String, section: ReleaseNotesSection) {
    Column {
        Text(
            text = if (section.version.isNotBlank()) "$heading · ${section.version}" else heading,
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.labelMedium
        )
        if (section.title.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(text = section.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        }
        // Each highlight becomes its own bullet line with a 4dp gap above it, and an empty list
        // adds nothing.
        for (line in section.highlights) {
            Spacer(Modifier.height(4.dp))
            Text(text = "• $line", style = MaterialTheme.typography.bodyMedium)
        }
        if (section.body.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(text = section.body, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
