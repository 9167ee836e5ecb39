/*
 * Builds ConfigService objects from the API service, storage and a Gson instance, resolving all
 * three from their providers on each get() and passing them to the constructor in that order.
 */
package com.eldarex.app.data.service;

import com.google.gson.Gson;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigService_Factory implements Factory<ConfigService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  public ConfigService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConfigService get() {
    return newInstance(apiProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static ConfigService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<Gson> gsonProvider) {
    return new ConfigService_Factory(apiProvider, storageProvider, gsonProvider);
  }

  /**
   * Takes ready values instead of providers, so callers that already hold the three dependencies
   * can reach the same construction.
   */
  public static ConfigService newInstance(ApiService api, StorageService storage, Gson gson) {
    return new ConfigService(api, storage, gson);
  }
}
