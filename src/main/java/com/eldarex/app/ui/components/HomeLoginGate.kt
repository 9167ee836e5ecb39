/*
 * Covers the parent Box with a transparent layer that catches taps, plus a tappable banner pinned
 * to the top, whenever a login is still required. Both send taps to the same onRequireLogin
 * callback. HomeLoginGateScaffold draws its content first and the gate second, so the gate sits
 * above the content and gets taps before it does.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldarex.app.ui.theme.AppColors

/**
 * 首页未登录全局登录门：
 * - 全屏透明层拦截 tab 内所有触摸；
 * - 顶部提示条点击或拦截层点击都会调用 onRequireLogin；
 * - 已登录时完全不渲染。
 */
@Composable
fun BoxScope.HomeLoginGate(needsLogin: Boolean, onRequireLogin: () -> Unit) {
    // Returning before the remember calls is allowed in Compose; the interaction sources are
    // dropped when needsLogin turns false and recreated if it turns true again.
    if (!needsLogin) return
    val blockSource = remember { MutableInteractionSource() }
    // matchParentSize fills the parent without changing its measured size. indication = null draws
    // no ripple, so the layer stays invisible while it takes taps meant for the content below.
    Box(
        modifier = Modifier.matchParentSize().clickable(
            interactionSource = blockSource,
            indication = null,
            onClick = onRequireLogin
        )
    )
    // Declared after the catcher layer, so it is drawn above it and its own click handler gets the
    // tap first.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter).fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        val tipSource = remember { MutableInteractionSource() }
        // clip comes before background so the color follows the rounded corners. padding comes
        // after clickable so the inner padding still counts as touch area.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.primary)
                .clickable(
                    interactionSource = tipSource,
                    indication = null,
                    onClick = onRequireLogin
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // RoundedCornerShape(50) means 50 percent corners, so the padded square icon becomes a
            // circle.
            Icon(
                Icons.Filled.Lock, null,
                Modifier.clip(RoundedCornerShape(50))
                    .background(Color.White.copy(0.15f)).padding(6.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(10.dp))
            // weight(1f) takes the leftover row width, which pushes the trailing label to the far
            // end.
            Text(
                "请先登录后使用全部功能",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                "去登录 ›",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 首页顶层包裹：在内容之上叠加登录门，未登录时由全屏透明拦截层 + 顶部提示条拦住任何入口。
 */
@Composable
fun HomeLoginGateScaffold(needsLogin: Boolean, onRequireLogin: () -> Unit, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        // Content goes first so the gate drawn after it stays on top.
        content()
        HomeLoginGate(needsLogin, onRequireLogin)
    }
}
