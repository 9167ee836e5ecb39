/*
 * Hilt-injected view model with no logic of its own; it exposes a RouteCatalogRepository and a
 * TrackingService as public properties for its screen to use directly.
 */
package com.eldarex.app.ui.screens.country

import androidx.lifecycle.ViewModel
import com.eldarex.app.data.repository.RouteCatalogRepository
import com.eldarex.app.data.service.TrackingService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RouteDetailViewModel @Inject constructor(val repo: RouteCatalogRepository, val tracking: TrackingService) : ViewModel()
