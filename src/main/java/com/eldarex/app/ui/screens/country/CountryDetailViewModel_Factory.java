/*
 * Builds CountryDetailViewModel for Dagger from a single ApiService provider. Each get() fetches a
 * service from the provider and hands it to the constructor through newInstance. create() only
 * wraps the provider, without checking it.
 */
package com.eldarex.app.ui.screens.country;

import com.eldarex.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryDetailViewModel_Factory implements Factory<CountryDetailViewModel> {
  private final Provider<ApiService> apiProvider;

  public CountryDetailViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CountryDetailViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static CountryDetailViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new CountryDetailViewModel_Factory(apiProvider);
  }

  public static CountryDetailViewModel newInstance(ApiService api) {
    return new CountryDetailViewModel(api);
  }
}
