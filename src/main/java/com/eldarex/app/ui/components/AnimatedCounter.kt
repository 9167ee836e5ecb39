/*
 * Shows a number that animates whenever it changes. The new value slides up from below while the
 * old one slides out upward, and both fade over 220 ms. A zero or negative count renders as empty
 * text, so the label fades out instead of showing 0.
 */
package com.eldarex.app.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Animated counter that slides digits vertically on value changes.
 * Uses [AnimatedContent] with [slideInVertically]/[slideOutVertically] for smooth transitions.
 */
@Composable
fun AnimatedCounter(
    count: Int,
    modifier: Modifier = Modifier
) {
    // Remembered once, so recomposition reuses the same transition lambda.
    val transitionSpec = remember<AnimatedContentTransitionScope<Int>.() -> ContentTransform> {
        {
            // Each lambda receives the full height: the new text starts one height below its slot
            // and the old text leaves to minus that height. Both 3→4 and 4→3 therefore move
            // upward.
            slideInVertically(animationSpec = tween(220)) { it } + fadeIn(animationSpec = tween(220)) togetherWith
                slideOutVertically(animationSpec = tween(220)) { -it } + fadeOut(animationSpec = tween(220))
        }
    }
    AnimatedContent(
        targetState = count,
        modifier = modifier,
        transitionSpec = transitionSpec,
        label = "animated_counter"
    ) { targetCount ->
        Text(
            text = if (targetCount > 0) "$targetCount" else "",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
