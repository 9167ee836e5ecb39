/*
 * Creates WorkProfileWizardViewModel instances for Dagger from three providers: the route catalog
 * repository, the work profile draft store and the tracking service. Each get() call pulls one
 * value from every provider and passes them to newInstance, which calls the constructor, so every
 * call returns a new view model. create only stores the providers and fetches nothing.
 */
package com.eldarex.app.ui.screens.profile;

import com.eldarex.app.data.repository.RouteCatalogRepository;
import com.eldarex.app.data.service.TrackingService;
import com.eldarex.app.data.storage.WorkProfileDraftStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkProfileWizardViewModel_Factory implements Factory<WorkProfileWizardViewModel> {
  private final Provider<RouteCatalogRepository> repoProvider;

  private final Provider<WorkProfileDraftStore> draftStoreProvider;

  private final Provider<TrackingService> trackingProvider;

  public WorkProfileWizardViewModel_Factory(Provider<RouteCatalogRepository> repoProvider,
      Provider<WorkProfileDraftStore> draftStoreProvider,
      Provider<TrackingService> trackingProvider) {
    this.repoProvider = repoProvider;
    this.draftStoreProvider = draftStoreProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public WorkProfileWizardViewModel get() {
    // Values are fetched in constructor order: repository, then draft store, then tracking.
    // Whether the draft store is shared across view models depends on how its provider is scoped.
    return newInstance(repoProvider.get(), draftStoreProvider.get(), trackingProvider.get());
  }

  public static WorkProfileWizardViewModel_Factory create(
      Provider<RouteCatalogRepository> repoProvider,
      Provider<WorkProfileDraftStore> draftStoreProvider,
      Provider<TrackingService> trackingProvider) {
    return new WorkProfileWizardViewModel_Factory(repoProvider, draftStoreProvider, trackingProvider);
  }

  public static WorkProfileWizardViewModel newInstance(RouteCatalogRepository repo,
      WorkProfileDraftStore draftStore, TrackingService tracking) {
    // Parameter order here must match the constructor, because the three arguments have distinct
    // types fixed in that order.
    return new WorkProfileWizardViewModel(repo, draftStore, tracking);
  }
}
