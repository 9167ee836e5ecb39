/*
 * Draws one star of a rating row, filled or outlined according to the shared rating state.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 星级图标：不超过当前评分的星为实心黄色，其余为空心灰色
 */
internal class StarIcon(
    private val star: Int,
    private val rating: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Both the icon and the tint test star <= rating.value. With a rating of 3, stars numbered
        // up to 3 are filled and star 4 is outlined. Reading rating.value here redraws the icon
        // whenever the rating changes.
        Icon(
            imageVector = if (star <= rating.value) Icons.Filled.Star else Icons.Outlined.Star,
            contentDescription = null,
            tint = if (star <= rating.value) StarYellow else StarGray,
            modifier = Modifier.size(32.dp)
        )
    }
}
