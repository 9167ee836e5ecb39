/*
 * Builds JobMatchViewModel instances from four injected dependencies: the API service, work funnel
 * repository, tracking service and AI consent manager. The constructor only stores the providers;
 * get resolves each one and hands the values to newInstance, which calls the view model
 * constructor. create wraps existing providers in a new factory, and newInstance serves callers
 * that already hold all four values.
 */
package com.eldarex.app.ui.screens.toolbox;

import com.eldarex.app.data.consent.AIConsentManager;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.service.TrackingService;
import com.eldarex.app.data.service.WorkFunnelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobMatchViewModel_Factory implements Factory<JobMatchViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<WorkFunnelRepository> funnelRepositoryProvider;

  private final Provider<TrackingService> trackingProvider;

  private final Provider<AIConsentManager> aiConsentProvider;

  public JobMatchViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<WorkFunnelRepository> funnelRepositoryProvider,
      Provider<TrackingService> trackingProvider, Provider<AIConsentManager> aiConsentProvider) {
    this.apiProvider = apiProvider;
    this.funnelRepositoryProvider = funnelRepositoryProvider;
    this.trackingProvider = trackingProvider;
    this.aiConsentProvider = aiConsentProvider;
  }

  @Override
  public JobMatchViewModel get() {
    // Arguments must stay in the constructor's order. Each provider is asked once per call and no
    // instance is kept, so two get calls yield two distinct view models.
    return newInstance(apiProvider.get(), funnelRepositoryProvider.get(), trackingProvider.get(), aiConsentProvider.get());
  }

  public static JobMatchViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<WorkFunnelRepository> funnelRepositoryProvider,
      Provider<TrackingService> trackingProvider, Provider<AIConsentManager> aiConsentProvider) {
    return new JobMatchViewModel_Factory(apiProvider, funnelRepositoryProvider, trackingProvider, aiConsentProvider);
  }

  public static JobMatchViewModel newInstance(ApiService api,
      WorkFunnelRepository funnelRepository, TrackingService tracking, AIConsentManager aiConsent) {
    return new JobMatchViewModel(api, funnelRepository, tracking, aiConsent);
  }
}
