/*
 * Creates CompanyVerifyViewModel instances for Dagger. The single ApiService provider is kept from
 * the constructor or from create and resolved on every get call. Its value is passed to
 * newInstance, which invokes the constructor directly.
 */
package com.eldarex.app.ui.screens.company;

import com.eldarex.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyVerifyViewModel_Factory implements Factory<CompanyVerifyViewModel> {
  private final Provider<ApiService> apiProvider;

  public CompanyVerifyViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CompanyVerifyViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static CompanyVerifyViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new CompanyVerifyViewModel_Factory(apiProvider);
  }

  public static CompanyVerifyViewModel newInstance(ApiService api) {
    return new CompanyVerifyViewModel(api);
  }
}
