/*
 * Gives onboarding UI a TrackingService through a Hilt-injected view model.
 */
package com.eldarex.app.ui.screens.onboarding

import androidx.lifecycle.ViewModel

import com.eldarex.app.data.service.TrackingService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Tracking is a public val, so the service is reachable from outside.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    val tracking: TrackingService,
) : ViewModel()
