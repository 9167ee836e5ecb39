/*
 * Builds CostEstimatorViewModel for Dagger from a single ApiService provider. Each get() asks the
 * provider for a service and passes it to the constructor through newInstance. create() only wraps
 * the provider, without checking it.
 */
package com.eldarex.app.ui.screens.cost;

import com.eldarex.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CostEstimatorViewModel_Factory implements Factory<CostEstimatorViewModel> {
  private final Provider<ApiService> apiProvider;

  public CostEstimatorViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CostEstimatorViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static CostEstimatorViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new CostEstimatorViewModel_Factory(apiProvider);
  }

  public static CostEstimatorViewModel newInstance(ApiService api) {
    return new CostEstimatorViewModel(api);
  }
}
