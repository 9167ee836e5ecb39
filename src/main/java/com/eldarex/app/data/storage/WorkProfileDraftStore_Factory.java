/*
 * Supplies WorkProfileDraftStore objects built from a StorageService and a Gson drawn from
 * providers. Every get call fetches both and constructs a new store, and newInstance builds one
 * from a storage service and Gson that the caller supplies.
 */
package com.eldarex.app.data.storage;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkProfileDraftStore_Factory implements Factory<WorkProfileDraftStore> {
  private final Provider<StorageService> storageProvider;

  private final Provider<Gson> gsonProvider;

  public WorkProfileDraftStore_Factory(Provider<StorageService> storageProvider,
      Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WorkProfileDraftStore get() {
    // Storage is requested before Gson; an exception from either provider ends the call without a
    // store.
    return newInstance(storageProvider.get(), gsonProvider.get());
  }

  public static WorkProfileDraftStore_Factory create(Provider<StorageService> storageProvider,
      Provider<Gson> gsonProvider) {
    return new WorkProfileDraftStore_Factory(storageProvider, gsonProvider);
  }

  public static WorkProfileDraftStore newInstance(StorageService storage, Gson gson) {
    return new WorkProfileDraftStore(storage, gson);
  }
}
