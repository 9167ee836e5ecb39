/*
 * Draws a full-width gradient button that swaps its label for a spinner while loading. Its look
 * follows enabled, while clickability follows both enabled and loading.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.AppDimens

/**
 * 渐变主按钮：整行宽、主色渐变底、白字；loading 时显示转圈且不可点。
 */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    // Taps are accepted only when enabled and not loading; for example, enabled=true with
    // loading=true keeps the gradient but ignores taps.
    val active = enabled && !loading
    // A disabled button uses a two-stop gradient of the same divider color, which draws as a flat
    // fill.
    val brush = if (enabled) {
        Brush.horizontalGradient(listOf(AppColors.Primary, AppColors.PrimaryEnd))
    } else {
        Brush.horizontalGradient(listOf(AppColors.divider, AppColors.divider))
    }
    // clip comes before background and clickable, so both the gradient and the click ripple are
    // cut to the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(AppDimens.cornerMedium.dp))
            .background(brush)
            .clickable(enabled = active, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner is a fixed 22dp and white to contrast with the gradient; the label is not
        // drawn at all while loading.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            // The label color checks only enabled, not loading.
            Text(
                text = text,
                color = if (enabled) Color.White else AppColors.textDisabled,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
