/*
 * Builds PurchaseService objects from the API service, storage, a Gson instance and an
 * AuthService. get() resolves all four directly, in that order, so asking for a PurchaseService
 * also triggers the auth provider. create() only wraps providers, and newInstance builds from
 * ready values.
 */
package com.eldarex.app.data.service;

import com.google.gson.Gson;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseService_Factory implements Factory<PurchaseService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthService> authServiceProvider;

  public PurchaseService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider,
      Provider<AuthService> authServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public PurchaseService get() {
    // Unlike in AuthService_Factory, nothing here is deferred with a Lazy, so a failing provider
    // stops construction and its exception reaches the caller.
    return newInstance(apiProvider.get(), storageProvider.get(), gsonProvider.get(), authServiceProvider.get());
  }

  public static PurchaseService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider,
      Provider<AuthService> authServiceProvider) {
    return new PurchaseService_Factory(apiProvider, storageProvider, gsonProvider, authServiceProvider);
  }

  public static PurchaseService newInstance(ApiService api, StorageService storage, Gson gson,
      AuthService authService) {
    return new PurchaseService(api, storage, gson, authService);
  }
}
