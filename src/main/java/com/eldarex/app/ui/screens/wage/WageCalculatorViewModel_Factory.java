/*
 * Builds WageCalculatorViewModel from one API service: get resolves the stored provider and passes
 * the value to newInstance, which calls the constructor; create wraps an existing provider in a
 * new factory.
 */
package com.eldarex.app.ui.screens.wage;

import com.eldarex.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WageCalculatorViewModel_Factory implements Factory<WageCalculatorViewModel> {
  private final Provider<ApiService> apiProvider;

  public WageCalculatorViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WageCalculatorViewModel get() {
    // Each call builds a new view model; none is cached.
    return newInstance(apiProvider.get());
  }

  public static WageCalculatorViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new WageCalculatorViewModel_Factory(apiProvider);
  }

  public static WageCalculatorViewModel newInstance(ApiService api) {
    return new WageCalculatorViewModel(api);
  }
}
