/*
 * Builds the app's Compose theme from a Material 3 light color scheme drawn from AppColors, the
 * AppTypography text styles, status bar styling and a density override that pins font scale to 1.
 * EldaRexTheme wraps its content in three steps. It first schedules the window changes, which are
 * skipped in edit mode. It then provides the adjusted density and finally applies MaterialTheme,
 * so every descendant reads both the fixed text scale and the colors.
 */
package com.eldarex.app.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowCompat

/**
 * Maps AppColors onto Material roles; any role not named here keeps the default value of
 * lightColorScheme.
 */
private val LightColorScheme = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    primaryContainer = AppColors.selectedBackground,
    onPrimaryContainer = AppColors.primary,

    secondary = AppColors.accent,
    onSecondary = Color.White,

    tertiary = AppColors.info,

    background = AppColors.background,
    onBackground = AppColors.textPrimary,

    surface = AppColors.cardBackground,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.cardInsetFill,
    onSurfaceVariant = AppColors.textSecondary,

    error = AppColors.danger,
    onError = Color.White,

    outline = AppColors.border,
    outlineVariant = AppColors.divider,
)

private val DarkColorScheme = darkColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFF44403C),
    onPrimaryContainer = Color(0xFFF5F5F4),

    secondary = AppColors.accent,
    onSecondary = Color.White,

    tertiary = AppColors.info,

    background = AppColors.paperBackground,
    onBackground = AppColors.textPrimary,

    surface = AppColors.cardBackground,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.cardInsetFill,
    onSurfaceVariant = AppColors.textSecondary,

    error = AppColors.danger,
    onError = Color.White,

    outline = AppColors.border,
    outlineVariant = AppColors.divider,
)

@Composable
fun EldaRexTheme(
    darkTheme: Boolean = false, // 强制浅色
    content: @Composable () -> Unit
) {
    // 获取当前视图的上下文，用于设置状态栏
    val view = LocalView.current
    // Edit-mode rendering has no real Activity window to change, so the status bar work runs only
    // on a device.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so these window settings are applied
        // again on every recomposition.
        SideEffect {
            // 设置状态栏为透明
            val window = (view.context as? Activity)?.window
            // If the view's context is not an Activity, the safe cast yields null and the window
            // is left unchanged.
            window?.let {
                it.statusBarColor = Color.Transparent.toArgb()
                // Passing true gives dark status bar icons, which suit the light background; the
                // value does not change with the theme.
                WindowCompat.getInsetsController(it, view).isAppearanceLightStatusBars = true // true = 深色图标 (适合浅色背景)
            }
        }
    }

    // 禁用系统文字缩放
    val density = Density(density = LocalDensity.current.density, fontScale = 1.0f)
    // Keeps the screen density but sets fontScale to 1, so sp converts to pixels by density alone.
    // For example, at density 2.75, 14.sp is always 38.5 px, whatever the system font size.
    CompositionLocalProvider(LocalDensity provides density) {
        MaterialTheme(
            colorScheme = LightColorScheme,
            typography = AppTypography,
            content = content,
        )
    }

}
