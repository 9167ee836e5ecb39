/*
 * Builds CountryListViewModel for Dagger from a single ApiService provider. Each get() obtains a
 * service from the provider and passes it to the constructor through newInstance. create() only
 * wraps the provider.
 */
package com.eldarex.app.ui.screens.country;

import com.eldarex.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryListViewModel_Factory implements Factory<CountryListViewModel> {
  private final Provider<ApiService> apiProvider;

  public CountryListViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CountryListViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static CountryListViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new CountryListViewModel_Factory(apiProvider);
  }

  public static CountryListViewModel newInstance(ApiService api) {
    return new CountryListViewModel(api);
  }
}
