package com.eldarex.app.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** Bottom bar icon of a tab: the route's own icon, named by its title. */
@Composable
fun NavTabIcon(route: AppRoute) {
    Icon(imageVector = route.icon, contentDescription = route.title)
}

/** Bottom bar label of a tab: the route's title. */
@Composable
fun NavTabLabel(route: AppRoute) {
    Text(text = route.title, fontSize = 11.sp, maxLines = 1)
}
