/*
 * Creates OnboardingViewModel instances for Dagger. The factory keeps a provider of
 * TrackingService, and each get() call asks that provider for a service and hands it to
 * newInstance, which calls the constructor. Every call therefore returns a new view model.
 */
package com.eldarex.app.ui.screens.onboarding;

import com.eldarex.app.data.service.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<TrackingService> trackingProvider;

  public OnboardingViewModel_Factory(Provider<TrackingService> trackingProvider) {
    this.trackingProvider = trackingProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The service is looked up again on each call, so whether it is shared depends on how the
    // provider is scoped.
    return newInstance(trackingProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<TrackingService> trackingProvider) {
    return new OnboardingViewModel_Factory(trackingProvider);
  }

  public static OnboardingViewModel newInstance(TrackingService tracking) {
    return new OnboardingViewModel(tracking);
  }
}
