/*
 * Assembles AppStateViewModel from three dependencies: a storage service, an API service and an
 * auth service. Each is held as a provider, so it is resolved only when get runs. create and the
 * constructor just store the providers, and newInstance is the direct path when the dependencies
 * are already in hand.
 */
package com.eldarex.app.ui.viewmodel;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.service.AuthService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateViewModel_Factory implements Factory<AppStateViewModel> {
  private final Provider<StorageService> storageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<AuthService> authServiceProvider;

  public AppStateViewModel_Factory(Provider<StorageService> storageProvider,
      Provider<ApiService> apiProvider, Provider<AuthService> authServiceProvider) {
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AppStateViewModel get() {
    // The providers are queried in storage, API, auth order to match the constructor's parameter
    // order, and each call yields a fresh view model.
    return newInstance(storageProvider.get(), apiProvider.get(), authServiceProvider.get());
  }

  public static AppStateViewModel_Factory create(Provider<StorageService> storageProvider,
      Provider<ApiService> apiProvider, Provider<AuthService> authServiceProvider) {
    return new AppStateViewModel_Factory(storageProvider, apiProvider, authServiceProvider);
  }

  public static AppStateViewModel newInstance(StorageService storage, ApiService api,
      AuthService authService) {
    return new AppStateViewModel(storage, api, authService);
  }
}
