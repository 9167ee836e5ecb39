/*
 * Maps a URI with the eldarex scheme, compared case-insensitively, to an AppRoute, and returns
 * null for any other scheme or an unknown route name.
 */
package com.eldarex.app.data.service

import android.net.Uri
import com.eldarex.app.ui.navigation.AppRoute
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeepLinkService @Inject constructor() {

    private companion object {
        /** 支持的深链 scheme：eldarex://… */
        val SCHEMES = setOf("eldarex")
    }

    fun handleDeepLink(uri: Uri): AppRoute? {
        val scheme = uri.scheme?.lowercase() ?: return null
        if (scheme !in SCHEMES) return null

        val rawHost = uri.host?.lowercase() ?: ""
        val pathSegments = uri.path?.trim('/')?.split('/')?.filter { it.isNotBlank() } ?: emptyList()

        val route = when {
            rawHost == "app" && pathSegments.isNotEmpty() -> pathSegments.first().lowercase()
            rawHost != "app" -> rawHost
            else -> ""
        }

        return when (route) {
            "home", "country" -> AppRoute.Country
            "cost" -> AppRoute.Cost
            "contract" -> AppRoute.Contract
            "alerts" -> AppRoute.Alerts
            "profile" -> AppRoute.Profile
            "membership" -> AppRoute.Membership
            else -> null
        }
    }
}
