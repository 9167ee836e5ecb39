/*
 * Light and dark gold ends of the purchase button gradient, taken from theme colors.
 */
package com.eldarex.app.ui.screens.membership

import com.eldarex.app.ui.theme.AppColors

/** 购买按钮金色渐变（浅 → 深），取自会员金卡配色 */
internal val GoldLight = AppColors.MemberChampagne
internal val GoldDark = AppColors.MemberGold
