/*
 * Builds the body of the update dialog: an icon, a title with the version name, optional release
 * notes and up to three buttons whose contents come from the shared lambdas in UpdateDialogLabels.
 * Whether the remind-later button exists depends only on info.forceUpdate, the same flag
 * UpdateDialog uses to block its other dismissal paths. The function is declared on ColumnScope,
 * so it can only be called inside a Column, yet it lays out its own inner Column.
 */
package com.eldarex.app.ui.license

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.data.service.UpdateInfo
import com.eldarex.app.ui.theme.AppColors

/**
 * Stateless content. Each button only invokes its callback, so closing the dialog or starting the
 * download is left to the caller.
 */
@Composable
internal fun ColumnScope.UpdateDialogContent(
    info: UpdateInfo,
    onDownload: () -> Unit,
    onOpenBrowser: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The inner column adds 24dp padding on every side and centers each child horizontally.
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative and the title below carries the meaning, so it has no content
        // description.
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = AppColors.primary
        )
        Spacer(Modifier.height(16.dp))
        // The title always shows and prefixes the version name with v; for example, versionName
        // "2.3.0" gives "发现新版本 v2.3.0".
        Text(
            text = "发现新版本 v${info.versionName}",
            color = AppColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Blank or whitespace-only notes skip both the spacer and the text, so the title is
        // followed directly by the 20dp gap.
        if (info.releaseNotes.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = info.releaseNotes,
                color = AppColors.textSecondary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(20.dp))
        // Only this button is filled with the primary color and spans the full width at 44dp tall;
        // the other two are plain text buttons.
        Button(
            onClick = onDownload,
            modifier = Modifier.fillMaxWidth().height(44.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = Color.White),
            shape = RoundedCornerShape(12.dp),
            content = UpdateDialogLabels.update
        )
        // The text buttons follow this 8dp gap directly, with no spacer between the browser button
        // and the remind-later button.
        Spacer(Modifier.height(8.dp))
        // The browser option stays visible even when the update is forced.
        TextButton(onClick = onOpenBrowser, content = UpdateDialogLabels.browser)
        // The dismiss option is hidden when the update is mandatory
        if (!info.forceUpdate) {
            // onDismiss is reachable only from here, so a forced update never calls it.
            TextButton(onClick = onDismiss, content = UpdateDialogLabels.later)
        }
    }
}
