/*
 * Draws a progress bar with an optional caption and a percentage readout. The incoming fraction is
 * clamped to 0..1 and animated, and that one animated value drives both the fill width and the
 * percent text, so they move together. A rounded track sits under a gradient fill, with a row
 * below holding the label at the start and the percentage at the end.
 */
package com.eldarex.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.eldarex.app.ui.theme.AppColors

@Composable
fun AppProgressBar(
    progress: Float,
    label: String? = null,
    modifier: Modifier = Modifier
) {
    // Clamping before animating makes input such as 1.4 or -0.2 settle at 100% or 0% instead of
    // overrunning the track.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 320),
        label = "progress"
    )
    // Used to convert dp sizes into pixels for the gradient brush.
    val density = LocalDensity.current

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Exposes maxWidth so the fill can be sized as a fraction of the real available width.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        ) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(4.dp))
                    .background(AppColors.border)
            )

            // For example, a 200 dp bar at 0.35 progress gives a 70 dp fill.
            val fillWidth = maxWidth * animatedProgress
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(fillWidth)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        AppColors.primaryGradientBrush(
                            width = with(density) { fillWidth.toPx() }.coerceAtLeast(1f),
                            height = with(density) { maxHeight.toPx() }.coerceAtLeast(1f)
                        )
                    )
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (label != null) {
                Text(
                    text = label,
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The weighted spacer pushes the percentage to the end whether or not a label is
            // present.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "${(animatedProgress * 100).toInt()}%",
                color = AppColors.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
