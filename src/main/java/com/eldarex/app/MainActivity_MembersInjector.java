/*
 * Fills four fields of a MainActivity from providers that the injector holds. The constructor or
 * create stores one provider per field, and injectMembers later calls get on each provider and
 * passes the result to a static setter that writes the field directly. The static setters can also
 * be called alone to set one field without any provider. Fields are written in a fixed order:
 * license service, license state holder, update service, then full version service.
 */
package com.eldarex.app;

import com.eldarex.app.data.fullversion.FullVersionService;
import com.eldarex.app.data.license.LicenseService;
import com.eldarex.app.data.license.LicenseStateHolder;
import com.eldarex.app.data.service.UpdateService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LicenseService> licenseServiceProvider;

  private final Provider<LicenseStateHolder> licenseStateHolderProvider;

  private final Provider<UpdateService> updateServiceProvider;

  private final Provider<FullVersionService> fullVersionServiceProvider;

  public MainActivity_MembersInjector(Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<UpdateService> updateServiceProvider,
      Provider<FullVersionService> fullVersionServiceProvider) {
    this.licenseServiceProvider = licenseServiceProvider;
    this.licenseStateHolderProvider = licenseStateHolderProvider;
    this.updateServiceProvider = updateServiceProvider;
    this.fullVersionServiceProvider = fullVersionServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it stores the providers without
   * calling get on them.
   */
  public static MembersInjector<MainActivity> create(
      Provider<LicenseService> licenseServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<UpdateService> updateServiceProvider,
      Provider<FullVersionService> fullVersionServiceProvider) {
    return new MainActivity_MembersInjector(licenseServiceProvider, licenseStateHolderProvider, updateServiceProvider, fullVersionServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The get calls run only at injection time, in this order, so if one provider throws, the
    // fields after it stay unset.
    injectLicenseService(instance, licenseServiceProvider.get());
    injectLicenseStateHolder(instance, licenseStateHolderProvider.get());
    injectUpdateService(instance, updateServiceProvider.get());
    injectFullVersionService(instance, fullVersionServiceProvider.get());
  }

  public static void injectLicenseService(MainActivity instance, LicenseService licenseService) {
    // Assigns the field directly, so the field must be reachable from this package and cannot be
    // private.
    instance.licenseService = licenseService;
  }

  public static void injectLicenseStateHolder(MainActivity instance, LicenseStateHolder licenseStateHolder) {
    instance.licenseStateHolder = licenseStateHolder;
  }

  public static void injectUpdateService(MainActivity instance, UpdateService updateService) {
    instance.updateService = updateService;
  }

  public static void injectFullVersionService(MainActivity instance, FullVersionService fullVersionService) {
    instance.fullVersionService = fullVersionService;
  }
}
