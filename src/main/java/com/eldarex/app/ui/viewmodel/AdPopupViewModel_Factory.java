/*
 * Builds AdPopupViewModel instances for Dagger from an API service and a storage service, each
 * pulled from its own provider when get runs; create wraps two providers in a factory and
 * newInstance does the plain construction.
 */
package com.eldarex.app.ui.viewmodel;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPopupViewModel_Factory implements Factory<AdPopupViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  public AdPopupViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AdPopupViewModel get() {
    // The API provider is asked before the storage provider, and every call makes a new view
    // model, since the factory keeps no instance.
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static AdPopupViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    return new AdPopupViewModel_Factory(apiProvider, storageProvider);
  }

  public static AdPopupViewModel newInstance(ApiService api, StorageService storage) {
    return new AdPopupViewModel(api, storage);
  }
}
