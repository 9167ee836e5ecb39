/*
 * Builds WorkDecisionHomeViewModel objects for dependency injection. It keeps a Provider for the
 * route repository and one for the work profile draft store. Each get() asks both providers for a
 * value and hands them to newInstance, which calls the view model's constructor.
 */
package com.eldarex.app.ui.screens.home;

import com.eldarex.app.data.repository.RouteCatalogRepository;
import com.eldarex.app.data.storage.WorkProfileDraftStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class WorkDecisionHomeViewModel_Factory implements Factory<WorkDecisionHomeViewModel> {
  private final Provider<RouteCatalogRepository> repoProvider;

  // The draft store this provider returns is passed directly to the view model, so any sharing of
  // drafts follows the store's own binding.
  private final Provider<WorkProfileDraftStore> draftStoreProvider;

  public WorkDecisionHomeViewModel_Factory(Provider<RouteCatalogRepository> repoProvider,
      Provider<WorkProfileDraftStore> draftStoreProvider) {
    this.repoProvider = repoProvider;
    this.draftStoreProvider = draftStoreProvider;
  }

  @Override
  public WorkDecisionHomeViewModel get() {
    // Providers are asked in constructor-parameter order, repository first and then draft store.
    return newInstance(repoProvider.get(), draftStoreProvider.get());
  }

  public static WorkDecisionHomeViewModel_Factory create(
      Provider<RouteCatalogRepository> repoProvider,
      Provider<WorkProfileDraftStore> draftStoreProvider) {
    return new WorkDecisionHomeViewModel_Factory(repoProvider, draftStoreProvider);
  }

  public static WorkDecisionHomeViewModel newInstance(RouteCatalogRepository repo,
      WorkProfileDraftStore draftStore) {
    // Lets callers that already hold both dependencies build the view model without providers.
    return new WorkDecisionHomeViewModel(repo, draftStore);
  }
}
