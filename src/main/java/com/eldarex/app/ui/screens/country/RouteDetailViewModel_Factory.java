/*
 * Builds RouteDetailViewModel for Dagger from a RouteCatalogRepository provider and a
 * TrackingService provider. Each get() pulls one value from each provider and passes the pair to
 * the constructor through newInstance. Nothing is cached, so whether view models share a
 * repository depends on the providers' scoping.
 */
package com.eldarex.app.ui.screens.country;

import com.eldarex.app.data.repository.RouteCatalogRepository;
import com.eldarex.app.data.service.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDetailViewModel_Factory implements Factory<RouteDetailViewModel> {
  private final Provider<RouteCatalogRepository> repoProvider;

  private final Provider<TrackingService> trackingProvider;

  public RouteDetailViewModel_Factory(Provider<RouteCatalogRepository> repoProvider,
      Provider<TrackingService> trackingProvider) {
    this.repoProvider = repoProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public RouteDetailViewModel get() {
    // Reads the repository first, then the tracking service, once per call. If either provider
    // throws, the exception propagates and no view model is built.
    return newInstance(repoProvider.get(), trackingProvider.get());
  }

  /**
   * Only wraps the two providers. A null provider fails later, when get() runs.
   */
  public static RouteDetailViewModel_Factory create(Provider<RouteCatalogRepository> repoProvider,
      Provider<TrackingService> trackingProvider) {
    return new RouteDetailViewModel_Factory(repoProvider, trackingProvider);
  }

  /**
   * Builds the view model straight from a repository and a tracking service, without providers.
   */
  public static RouteDetailViewModel newInstance(RouteCatalogRepository repo,
      TrackingService tracking) {
    return new RouteDetailViewModel(repo, tracking);
  }
}
