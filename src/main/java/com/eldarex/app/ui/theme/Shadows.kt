package com.eldarex.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

// ===================================================================
// 辅助 Modifier：阴影扩展
// ===================================================================

/**
 * 小阴影
 */
fun Modifier.shadowSm(shape: Shape = RoundedCornerShape(AppDimens.cornerSmall.dp), clip: Boolean = false) =
    this.shadow(elevation = 2.dp, shape = shape, clip = clip, ambientColor = AppColors.cardShadow.copy(alpha = 0.06f), spotColor = AppColors.cardShadow)

/**
 * 中阴影
 */
fun Modifier.shadowMd(shape: Shape = RoundedCornerShape(AppDimens.cornerMedium.dp), clip: Boolean = false) =
    this.shadow(elevation = 4.dp, shape = shape, clip = clip, ambientColor = Color.Black.copy(alpha = 0.08f), spotColor = Color.Black.copy(alpha = 0.1f))

/**
 * 大阴影
 */
fun Modifier.shadowLg(shape: Shape = RoundedCornerShape(AppDimens.cornerLarge.dp), clip: Boolean = false) =
    this.shadow(elevation = 8.dp, shape = shape, clip = clip, ambientColor = Color.Black.copy(alpha = 0.10f), spotColor = Color.Black.copy(alpha = 0.12f))
