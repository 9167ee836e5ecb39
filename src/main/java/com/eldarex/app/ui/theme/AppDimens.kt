/*
 * Holds corner radii and spacing as plain Int values with no unit attached. @JvmField copies
 * expose three radii under camelCase names.
 */
package com.eldarex.app.ui.theme

/**
 * 圆角与间距
 */
object AppDimens {
    // 圆角
    val CornerSmall = 8
    val CornerMedium = 12
    val CornerLarge = 12
    val CornerXL = 24

    // 调用处使用的小驼峰名
    @JvmField val cornerSmall = CornerSmall
    @JvmField val cornerMedium = CornerMedium
    @JvmField val cornerLarge = CornerLarge

    // 间距
    val SpacingSmall = 8
    val SpacingMedium = 16
    val SpacingLarge = 24
    val SpacingXL = 32
}
