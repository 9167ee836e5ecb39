/*
 * Builds ContractScanViewModel instances for Dagger from five held providers. Each get() call
 * pulls one value from every provider and passes them in constructor order through newInstance.
 * Nothing is cached here, so whether two view models share a service depends on how each provider
 * is scoped.
 */
package com.eldarex.app.ui.screens.contract;

import com.eldarex.app.data.consent.AIConsentManager;
import com.eldarex.app.data.fullversion.FullVersionService;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.service.TrackingService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractScanViewModel_Factory implements Factory<ContractScanViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<TrackingService> trackingProvider;

  private final Provider<FullVersionService> fullVersionProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<AIConsentManager> aiConsentProvider;

  public ContractScanViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<TrackingService> trackingProvider, Provider<FullVersionService> fullVersionProvider,
      Provider<StorageService> storageProvider, Provider<AIConsentManager> aiConsentProvider) {
    this.apiProvider = apiProvider;
    this.trackingProvider = trackingProvider;
    this.fullVersionProvider = fullVersionProvider;
    this.storageProvider = storageProvider;
    this.aiConsentProvider = aiConsentProvider;
  }

  @Override
  public ContractScanViewModel get() {
    // Calls each provider's get() exactly once per call, in the order api, tracking, full version,
    // storage, consent. An exception from any provider propagates, and no view model is built.
    return newInstance(apiProvider.get(), trackingProvider.get(), fullVersionProvider.get(), storageProvider.get(), aiConsentProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers. It performs no checks, so a null
   * provider fails later, when get() runs.
   */
  public static ContractScanViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<TrackingService> trackingProvider, Provider<FullVersionService> fullVersionProvider,
      Provider<StorageService> storageProvider, Provider<AIConsentManager> aiConsentProvider) {
    return new ContractScanViewModel_Factory(apiProvider, trackingProvider, fullVersionProvider, storageProvider, aiConsentProvider);
  }

  /**
   * Lets a caller that already holds the five services build the view model directly, without
   * going through any provider.
   */
  public static ContractScanViewModel newInstance(ApiService api, TrackingService tracking,
      FullVersionService fullVersionService, StorageService storage,
      AIConsentManager aiConsentManager) {
    return new ContractScanViewModel(api, tracking, fullVersionService, storage, aiConsentManager);
  }
}
