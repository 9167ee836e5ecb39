/*
 * Shows a country code in capitals inside a small, filled, bordered rounded box.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.AppDimens

/**
 * 国家代码徽章：内嵌底小方块里的大写国家代码，例如 "jp" 显示为 "JP"。
 */
@Composable
fun CountryCodeBadge(code: String, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AppDimens.cornerSmall.dp)
    // Kotlin's uppercase() is locale-independent, so "it" becomes "IT" even on a Turkish-locale
    // device. Background and border come before padding in the chain, so both cover the 8dp by 4dp
    // padded area around the text.
    Text(
        text = code.uppercase(),
        modifier = modifier
            .background(AppColors.cardInsetFill, shape)
            .border(1.dp, AppColors.border, shape)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = AppColors.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}
