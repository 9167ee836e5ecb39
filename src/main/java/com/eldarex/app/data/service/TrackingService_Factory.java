/*
 * Supplies TrackingService objects built from an ApiService, a StorageService and a Gson, each
 * taken from its own provider. get returns a new TrackingService per call, while newInstance
 * builds one from objects the caller already has.
 */
package com.eldarex.app.data.service;

import com.google.gson.Gson;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingService_Factory implements Factory<TrackingService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  public TrackingService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TrackingService get() {
    // Providers are asked in argument order: API, then storage, then Gson. A failure in any one
    // stops construction before the constructor runs.
    return newInstance(apiProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static TrackingService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    return new TrackingService_Factory(apiProvider, storageProvider, gsonProvider);
  }

  public static TrackingService newInstance(ApiService api, StorageService storage, Gson gson) {
    return new TrackingService(api, storage, gson);
  }
}
