/*
 * Icon content for a password field. It shows the visibility-off icon while the password is
 * visible and the visibility icon while it is hidden, with no content description.
 */
package com.eldarex.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class PasswordVisibilityIconContent(
    private val visible: Boolean
) {
    @Composable
    operator fun invoke() {
        val imageVector = if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
        Icon(imageVector, null)
    }
}
