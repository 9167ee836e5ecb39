/*
 * Builds AlertsViewModel instances for Dagger. The factory holds a provider of ApiService. On each
 * get call it asks that provider for an ApiService and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.eldarex.app.ui.screens.alerts;

import com.eldarex.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsViewModel_Factory implements Factory<AlertsViewModel> {
  private final Provider<ApiService> apiProvider;

  public AlertsViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AlertsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static AlertsViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new AlertsViewModel_Factory(apiProvider);
  }

  public static AlertsViewModel newInstance(ApiService api) {
    return new AlertsViewModel(api);
  }
}
