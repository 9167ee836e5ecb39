/*
 * Builds ToolboxDecisionViewModel from a single route catalog repository. get resolves the stored
 * provider and passes the value to newInstance, which calls the constructor; create wraps a given
 * provider in a new factory.
 */
package com.eldarex.app.ui.screens.toolbox;

import com.eldarex.app.data.repository.RouteCatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolboxDecisionViewModel_Factory implements Factory<ToolboxDecisionViewModel> {
  private final Provider<RouteCatalogRepository> repoProvider;

  public ToolboxDecisionViewModel_Factory(Provider<RouteCatalogRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ToolboxDecisionViewModel get() {
    // No instance is kept, so each call returns a new view model.
    return newInstance(repoProvider.get());
  }

  public static ToolboxDecisionViewModel_Factory create(
      Provider<RouteCatalogRepository> repoProvider) {
    return new ToolboxDecisionViewModel_Factory(repoProvider);
  }

  public static ToolboxDecisionViewModel newInstance(RouteCatalogRepository repo) {
    return new ToolboxDecisionViewModel(repo);
  }
}
