/*
 * Creates AnalyticsViewModel instances for Dagger from a single tracking service provider; get
 * resolves the provider and passes the result to newInstance, which calls the constructor.
 */
package com.eldarex.app.ui.viewmodel;

import com.eldarex.app.data.service.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsViewModel_Factory implements Factory<AnalyticsViewModel> {
  private final Provider<TrackingService> trackingProvider;

  public AnalyticsViewModel_Factory(Provider<TrackingService> trackingProvider) {
    this.trackingProvider = trackingProvider;
  }

  @Override
  public AnalyticsViewModel get() {
    // A new view model comes back on each call, since nothing here is cached.
    return newInstance(trackingProvider.get());
  }

  public static AnalyticsViewModel_Factory create(Provider<TrackingService> trackingProvider) {
    return new AnalyticsViewModel_Factory(trackingProvider);
  }

  public static AnalyticsViewModel newInstance(TrackingService tracking) {
    return new AnalyticsViewModel(tracking);
  }
}
