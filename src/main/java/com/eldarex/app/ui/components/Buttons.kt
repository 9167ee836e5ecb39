/*
 * Three button styles built on the theme's primary color: a filled full-width primary, an outlined
 * full-width secondary and a bare text link. The two full-width buttons share the 48dp height and
 * the AppDimens.cornerMedium radius, so they line up when stacked.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.theme.AppDimens

/**
 * 主按钮：整行宽、主色实底、白字。
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Only the container and disabled colors are set here; the enabled text color comes from the
    // ButtonDefaults value, and a disabled button switches to the divider fill and disabled text
    // color.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(AppDimens.cornerMedium.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.primary,
            disabledContainerColor = AppColors.divider,
            disabledContentColor = AppColors.textDisabled,
        ),
    ) {
        Text(text, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * 次按钮：整行宽、主色描边、无底色。
 */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // There is no enabled parameter, so the outlined button is always clickable; the primary color
    // is used for both the 1dp border and the content.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(AppDimens.cornerMedium.dp),
        border = BorderStroke(1.dp, AppColors.primary),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.primary),
    ) {
        Text(text, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * 文字链接按钮：主色文字，无底无框。
 */
@Composable
fun LinkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Takes its color from AppColors.link rather than primary, and sets no width or height of its
    // own.
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text, color = AppColors.link)
    }
}
