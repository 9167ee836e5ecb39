package com.eldarex.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * visible is fixed at construction, so a change in visibility needs a new instance.
 */
private class PasswordVisibilityIconContent(
    private val visible: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    722963577,
                    changed,
                    -1,
                    "com.eldarex.app.ui.screens.auth.PasswordField.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:384)"
                )
            }
            // While the password is visible the icon is VisibilityOff; otherwise it is Visibility.
            val imageVector = if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
            Icon(imageVector, null, null, 0L, composer, 48, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
