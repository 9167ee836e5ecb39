/*
 * Supplies StorageService objects made from a Context and a Gson taken from providers. Each get
 * builds a new StorageService, and WorkProfileDraftStore_Factory depends on a provider of this
 * same type.
 */
package com.eldarex.app.data.storage;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageService_Factory implements Factory<StorageService> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public StorageService_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StorageService get() {
    // The context is fetched before Gson, and both are asked for again on every call.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static StorageService_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new StorageService_Factory(contextProvider, gsonProvider);
  }

  public static StorageService newInstance(Context context, Gson gson) {
    return new StorageService(context, gson);
  }
}
