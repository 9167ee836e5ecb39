/*
 * Creates PayoffRiskViewModel instances for Dagger. The factory keeps a provider of
 * RouteCatalogRepository, and each get() call takes a repository from it and passes it to
 * newInstance, which calls the constructor. Every call returns a new view model.
 */
package com.eldarex.app.ui.screens.payoff;

import com.eldarex.app.data.repository.RouteCatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoffRiskViewModel_Factory implements Factory<PayoffRiskViewModel> {
  private final Provider<RouteCatalogRepository> repoProvider;

  public PayoffRiskViewModel_Factory(Provider<RouteCatalogRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PayoffRiskViewModel get() {
    // The repository is fetched on each call; whether it is shared depends on the provider's
    // scope.
    return newInstance(repoProvider.get());
  }

  public static PayoffRiskViewModel_Factory create(Provider<RouteCatalogRepository> repoProvider) {
    return new PayoffRiskViewModel_Factory(repoProvider);
  }

  public static PayoffRiskViewModel newInstance(RouteCatalogRepository repo) {
    return new PayoffRiskViewModel(repo);
  }
}
