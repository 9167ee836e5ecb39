/*
 * Exposes the injected TrackingService to UI code through a Hilt-provided view model.
 */
package com.eldarex.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.eldarex.app.data.service.TrackingService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    val tracking: TrackingService
) : ViewModel()
