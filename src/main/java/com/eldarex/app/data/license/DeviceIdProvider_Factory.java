/*
 * Builds DeviceIdProvider objects by resolving a Context and a StorageService from their providers
 * at each get() and passing both to the constructor.
 */
package com.eldarex.app.data.license;

import android.content.Context;

import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdProvider_Factory implements Factory<DeviceIdProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageService> storageProvider;

  public DeviceIdProvider_Factory(Provider<Context> contextProvider,
      Provider<StorageService> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // Context is asked for first, then storage. Each call yields a new DeviceIdProvider, because
    // the factory caches nothing.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static DeviceIdProvider_Factory create(Provider<Context> contextProvider,
      Provider<StorageService> storageProvider) {
    return new DeviceIdProvider_Factory(contextProvider, storageProvider);
  }

  public static DeviceIdProvider newInstance(Context context, StorageService storage) {
    return new DeviceIdProvider(context, storage);
  }
}
