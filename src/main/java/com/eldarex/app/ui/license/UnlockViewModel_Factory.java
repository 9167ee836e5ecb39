/*
 * Supplies UnlockViewModel objects built from a LicenseService, a ConfigService and a
 * LicenseStateHolder, each drawn from its own provider. get fetches all three on every call and
 * constructs a new view model, so any state the view model must share across instances lives in
 * the holder provider's binding, not here. newInstance builds one from services the caller already
 * has.
 */
package com.eldarex.app.ui.license;

import com.eldarex.app.data.license.LicenseService;
import com.eldarex.app.data.license.LicenseStateHolder;
import com.eldarex.app.data.service.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockViewModel_Factory implements Factory<UnlockViewModel> {
  private final Provider<LicenseService> licenseServiceProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<LicenseStateHolder> licenseStateHolderProvider;

  public UnlockViewModel_Factory(Provider<LicenseService> licenseServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider) {
    this.licenseServiceProvider = licenseServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.licenseStateHolderProvider = licenseStateHolderProvider;
  }

  @Override
  public UnlockViewModel get() {
    // Providers are read in order: license service, config service, then the state holder; a
    // failure in any one stops construction.
    return newInstance(licenseServiceProvider.get(), configServiceProvider.get(), licenseStateHolderProvider.get());
  }

  public static UnlockViewModel_Factory create(Provider<LicenseService> licenseServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider) {
    return new UnlockViewModel_Factory(licenseServiceProvider, configServiceProvider, licenseStateHolderProvider);
  }

  /**
   * Argument order mirrors the UnlockViewModel constructor, so reordering parameters here must
   * match it.
   */
  public static UnlockViewModel newInstance(LicenseService licenseService,
      ConfigService configService, LicenseStateHolder licenseStateHolder) {
    return new UnlockViewModel(licenseService, configService, licenseStateHolder);
  }
}
