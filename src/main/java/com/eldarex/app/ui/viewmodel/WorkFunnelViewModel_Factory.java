/*
 * Builds WorkFunnelViewModel for Dagger from a WorkFunnelRepository, a tracking service and a
 * storage service. The factory keeps only providers, so the dependencies are resolved at each get
 * rather than when the factory is built. create is the static entry point for building the
 * factory, and newInstance is the direct constructor call when the dependencies are already
 * resolved.
 */
package com.eldarex.app.ui.viewmodel;

import com.eldarex.app.data.service.TrackingService;
import com.eldarex.app.data.service.WorkFunnelRepository;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkFunnelViewModel_Factory implements Factory<WorkFunnelViewModel> {
  private final Provider<WorkFunnelRepository> repositoryProvider;

  private final Provider<TrackingService> trackingProvider;

  private final Provider<StorageService> storageProvider;

  public WorkFunnelViewModel_Factory(Provider<WorkFunnelRepository> repositoryProvider,
      Provider<TrackingService> trackingProvider, Provider<StorageService> storageProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackingProvider = trackingProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public WorkFunnelViewModel get() {
    // The repository, tracking and storage providers are fetched in that order, matching
    // newInstance's parameters, and each call produces a new view model.
    return newInstance(repositoryProvider.get(), trackingProvider.get(), storageProvider.get());
  }

  public static WorkFunnelViewModel_Factory create(
      Provider<WorkFunnelRepository> repositoryProvider, Provider<TrackingService> trackingProvider,
      Provider<StorageService> storageProvider) {
    return new WorkFunnelViewModel_Factory(repositoryProvider, trackingProvider, storageProvider);
  }

  public static WorkFunnelViewModel newInstance(WorkFunnelRepository repository,
      TrackingService tracking, StorageService storage) {
    return new WorkFunnelViewModel(repository, tracking, storage);
  }
}
