/*
 * Builds LicenseService objects from four dependencies: the license API, storage, the device-id
 * provider and the license state holder. get() resolves all four from their providers in that
 * order and passes them straight to the constructor, while create() only wraps providers and
 * newInstance takes ready values. Unlike LicenseInterceptor_Factory, nothing here is deferred, so
 * each get() asks for every dependency at once.
 */
package com.eldarex.app.data.license;

import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseService_Factory implements Factory<LicenseService> {
  private final Provider<LicenseApi> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<LicenseStateHolder> stateHolderProvider;

  public LicenseService_Factory(Provider<LicenseApi> apiProvider,
      Provider<StorageService> storageProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public LicenseService get() {
    // A fresh LicenseService comes back on every call, and no instance is kept.
    return newInstance(apiProvider.get(), storageProvider.get(), deviceIdProvider.get(), stateHolderProvider.get());
  }

  public static LicenseService_Factory create(Provider<LicenseApi> apiProvider,
      Provider<StorageService> storageProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    return new LicenseService_Factory(apiProvider, storageProvider, deviceIdProvider, stateHolderProvider);
  }

  public static LicenseService newInstance(LicenseApi api, StorageService storage,
      DeviceIdProvider deviceIdProvider, LicenseStateHolder stateHolder) {
    return new LicenseService(api, storage, deviceIdProvider, stateHolder);
  }
}
