/*
 * Builds AuthInterceptor objects by resolving a StorageService from its provider on every get()
 * and passing it to the constructor.
 */
package com.eldarex.app.data.network;

import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<StorageService> storageProvider;

  public AuthInterceptor_Factory(Provider<StorageService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Storage is resolved per call, so every interceptor made here gets whatever instance the
    // storage provider returns at that moment.
    return newInstance(storageProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<StorageService> storageProvider) {
    return new AuthInterceptor_Factory(storageProvider);
  }

  public static AuthInterceptor newInstance(StorageService storage) {
    return new AuthInterceptor(storage);
  }
}
