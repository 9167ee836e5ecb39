/*
 * Builds CreditService objects, whose only dependency is a StorageService resolved from the stored
 * provider at each get().
 */
package com.eldarex.app.data.service;

import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditService_Factory implements Factory<CreditService> {
  private final Provider<StorageService> storageProvider;

  public CreditService_Factory(Provider<StorageService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public CreditService get() {
    // No instance is cached here, so two calls return two separate CreditService objects.
    return newInstance(storageProvider.get());
  }

  public static CreditService_Factory create(Provider<StorageService> storageProvider) {
    return new CreditService_Factory(storageProvider);
  }

  public static CreditService newInstance(StorageService storage) {
    return new CreditService(storage);
  }
}
