/*
 * Produces ReleaseNotesViewModel objects for Dagger from an API service provider and a storage
 * service provider; get resolves both and forwards them to newInstance, which calls the
 * constructor directly.
 */
package com.eldarex.app.ui.viewmodel;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleaseNotesViewModel_Factory implements Factory<ReleaseNotesViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  public ReleaseNotesViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ReleaseNotesViewModel get() {
    // The API provider is read first and storage second, in the constructor's parameter order; no
    // instance is kept, so each get builds another view model.
    return newInstance(apiProvider.get(), storageProvider.get());
  }

  public static ReleaseNotesViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider) {
    return new ReleaseNotesViewModel_Factory(apiProvider, storageProvider);
  }

  public static ReleaseNotesViewModel newInstance(ApiService api, StorageService storage) {
    return new ReleaseNotesViewModel(api, storage);
  }
}
