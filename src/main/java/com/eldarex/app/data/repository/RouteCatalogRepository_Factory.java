/*
 * Builds RouteCatalogRepository objects from a Context, a Gson instance and a StorageService. The
 * constructor and create() store the providers untouched. get() resolves all three, in that order,
 * and hands them to newInstance, which calls the repository constructor.
 */
package com.eldarex.app.data.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteCatalogRepository_Factory implements Factory<RouteCatalogRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StorageService> storageProvider;

  public RouteCatalogRepository_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<StorageService> storageProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public RouteCatalogRepository get() {
    // A new repository comes back per call. The factory never keeps one, so whether a single
    // repository is shared depends on how the factory is held, not on this code.
    return newInstance(contextProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static RouteCatalogRepository_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<StorageService> storageProvider) {
    return new RouteCatalogRepository_Factory(contextProvider, gsonProvider, storageProvider);
  }

  public static RouteCatalogRepository newInstance(Context context, Gson gson,
      StorageService storage) {
    return new RouteCatalogRepository(context, gson, storage);
  }
}
