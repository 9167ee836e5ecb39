/*
 * Draws a full-screen launch view: a background box holds one column in which two equal-weight
 * spacers centre the logo and two text lines vertically, with a row of three dots below them. A
 * boolean state starts false and is flipped by a one-time effect. That flip drives an animated
 * alpha applied to the whole column. The logo bitmap is built once per context and cached across
 * recompositions.
 */
package com.eldarex.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.eldarex.app.ui.theme.AppColors

/**
 * 启动屏 —— 纯 Compose 视图。
 *
 * 居中放置品牌 logo + 主标题 + 副标题，下方 3 个圆点占位，整体淡入。
 */
@Composable
fun LaunchScreen(modifier: Modifier = Modifier) {
    // 入场淡入动画：从 0 -> 1，300ms 过渡。
    var appeared by remember { mutableStateOf(false) }
    // Keyed on Unit, this effect runs only once per entry into composition; because the
    // animation's first value comes from the initial target of 0, flipping afterwards makes it
    // animate up instead of starting opaque.
    LaunchedEffect(Unit) { appeared = true }
    val fadeAlpha by animateFloatAsState(
        targetValue = if (appeared) 1f else 0f,
        animationSpec = tween(durationMillis = 300),
        label = "launchFade",
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.paperBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // The alpha is read inside the graphicsLayer block, so each animation frame only redraws
        // the layer rather than recomposing the column's children.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = fadeAlpha },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both spacers take weight 1f, so leftover height is split evenly above the text block
            // and above the dots row.
            Spacer(Modifier.weight(1f))

            // 品牌 logo —— 复用 mipmap/ic_launcher，
            // 转成 256x256 的 Bitmap 后再交给 Image 渲染。
            val context = LocalContext.current
            // Keyed on context, so the drawable is rasterized once instead of on every
            // recomposition during the fade.
            val painter = remember(context) {
                // The !! throws NullPointerException if the resource resolves to no drawable.
                val drawable = ContextCompat.getDrawable(context, com.eldarex.app.R.mipmap.ic_launcher)!!
                val size = 256
                // The 256 px square is scaled into an 88 dp box; at density 3 that box is 264 px,
                // so the bitmap is slightly upscaled.
                val bmp = drawable.toBitmap(size, size).asImageBitmap()
                BitmapPainter(bmp)
            }
            // A null contentDescription makes accessibility services skip the logo.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(88.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .border(1.dp, AppColors.border, RoundedCornerShape(20.dp)),
            )

            Text(
                text = "阿福出国务工",
                modifier = Modifier.padding(top = 20.dp),
                color = AppColors.textPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = "先弄清能不能出去，再谈合同。",
                modifier = Modifier.padding(top = 8.dp),
                color = AppColors.textSecondary,
                fontSize = 15.sp,
            )

            Spacer(Modifier.weight(1f))

            // 底部 3 个圆点占位，使用主品牌色。
            Row(
                modifier = Modifier.padding(bottom = 48.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Three 6 dp dots with two 8 dp gaps make the row 34 dp wide.
                repeat(3) { _ ->
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(AppColors.primary),
                    )
                }
            }
        }
    }
}
