/*
 * Creates GuidedAssessmentViewModel objects for Dagger from four providers, one per constructor
 * dependency. The constructor or create stores the providers. get resolves each one in turn and
 * hands the results to newInstance, which calls the constructor with them.
 */
package com.eldarex.app.ui.screens.assessment;

import com.eldarex.app.data.consent.AIConsentManager;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.service.TrackingService;
import com.eldarex.app.data.service.WorkFunnelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidedAssessmentViewModel_Factory implements Factory<GuidedAssessmentViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<WorkFunnelRepository> funnelRepositoryProvider;

  private final Provider<TrackingService> trackingProvider;

  private final Provider<AIConsentManager> aiConsentProvider;

  public GuidedAssessmentViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<WorkFunnelRepository> funnelRepositoryProvider,
      Provider<TrackingService> trackingProvider, Provider<AIConsentManager> aiConsentProvider) {
    this.apiProvider = apiProvider;
    this.funnelRepositoryProvider = funnelRepositoryProvider;
    this.trackingProvider = trackingProvider;
    this.aiConsentProvider = aiConsentProvider;
  }

  @Override
  public GuidedAssessmentViewModel get() {
    // Each provider is queried on every call, in constructor argument order: api, funnel
    // repository, tracking, AI consent. newInstance then passes the four values through unchanged.
    return newInstance(apiProvider.get(), funnelRepositoryProvider.get(), trackingProvider.get(), aiConsentProvider.get());
  }

  public static GuidedAssessmentViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<WorkFunnelRepository> funnelRepositoryProvider,
      Provider<TrackingService> trackingProvider, Provider<AIConsentManager> aiConsentProvider) {
    return new GuidedAssessmentViewModel_Factory(apiProvider, funnelRepositoryProvider, trackingProvider, aiConsentProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, without going through the
   * providers, so it can be called directly when all four objects are at hand.
   */
  public static GuidedAssessmentViewModel newInstance(ApiService api,
      WorkFunnelRepository funnelRepository, TrackingService tracking,
      AIConsentManager aiConsentManager) {
    return new GuidedAssessmentViewModel(api, funnelRepository, tracking, aiConsentManager);
  }
}
