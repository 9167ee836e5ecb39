/*
 * Supplies LicenseInterceptor objects, resolving the device-id provider and the license state
 * holder right away in get() but handing over the license service only as a Dagger Lazy. That Lazy
 * wraps the provider, so the LicenseService is first built when the interceptor calls get() on it,
 * and the same instance is returned afterwards.
 */
package com.eldarex.app.data.license;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseInterceptor_Factory implements Factory<LicenseInterceptor> {
  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<LicenseService> licenseServiceProvider;

  private final Provider<LicenseStateHolder> stateHolderProvider;

  public LicenseInterceptor_Factory(Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.licenseServiceProvider = licenseServiceProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public LicenseInterceptor get() {
    // Building an interceptor therefore never builds a LicenseService; that work, and any failure
    // in it, moves to the first Lazy.get() call.
    return newInstance(deviceIdProvider.get(), DoubleCheck.lazy(licenseServiceProvider), stateHolderProvider.get());
  }

  public static LicenseInterceptor_Factory create(Provider<DeviceIdProvider> deviceIdProvider,
      Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> stateHolderProvider) {
    return new LicenseInterceptor_Factory(deviceIdProvider, licenseServiceProvider, stateHolderProvider);
  }

  public static LicenseInterceptor newInstance(DeviceIdProvider deviceIdProvider,
      Lazy<LicenseService> licenseService, LicenseStateHolder stateHolder) {
    return new LicenseInterceptor(deviceIdProvider, licenseService, stateHolder);
  }
}
