package com.eldarex.app.ui.navigation

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** Minimum time between two navigations to the same destination (ms). */
private const val NAV_DEBOUNCE_MS = 600L

/**
 * Shared by every NavController in the process, so a repeat is skipped even from another
 * controller.
 */
@Volatile private var lastNavRoute: String? = null

@Volatile private var lastNavTimestamp: Long = 0L

/**
 * Debounced navigation: if the same route is requested twice within 600 ms, the second call is
 * ignored. Navigation errors are logged instead of thrown.
 */
fun NavController.navigateSafe(
  route: String,
  logTag: String = "AppNav",
  builder: NavOptionsBuilder.() -> Unit = {},
) {
  val now = System.currentTimeMillis()
  // Example: same route at 1000 ms then 1500 ms is skipped; at 1600 ms it proceeds.
  if (route == lastNavRoute && (now - lastNavTimestamp) < NAV_DEBOUNCE_MS) {
    return
  }
  // Recorded before navigate(), so a failed attempt still blocks the same route for 600 ms.
  lastNavRoute = route
  lastNavTimestamp = now
  try {
    navigate(route, builder)
  } catch (e: Exception) {
    Log.e(logTag, "navigate failed: $route", e)
  }
}
