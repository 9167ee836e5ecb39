package com.eldarex.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * LoginScreen's content lambdas that capture nothing, shared by the content pieces in the other
 * files of this package.
 */
internal object LoginScreenLambdas {
    /** Icon of the top bar's back button (LoginBackButtonContent). */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }

    /** Label of the login segment (LoginModeSegmentedButtons). */
    internal val loginLabel: @Composable () -> Unit = { Text("登录") }

    /** Label of the register segment (LoginModeSegmentedButtons). */
    internal val registerLabel: @Composable () -> Unit = { Text("注册") }
}
