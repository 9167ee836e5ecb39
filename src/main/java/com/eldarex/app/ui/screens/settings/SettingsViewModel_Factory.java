/*
 * Builds SettingsViewModel instances for Dagger by holding three providers: get reads one value
 * from each and passes them to newInstance, which calls the view model constructor. create wraps
 * given providers in a new factory, and newInstance serves callers that already hold the three
 * values.
 */
package com.eldarex.app.ui.screens.settings;

import android.content.Context;

import com.eldarex.app.data.service.AuthService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StorageService> storageProvider;

  public SettingsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    this.appContextProvider = appContextProvider;
    this.authServiceProvider = authServiceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Values are read in constructor order: context, auth service, then storage. The factory keeps
    // no instance, so every get call returns a new view model.
    return newInstance(appContextProvider.get(), authServiceProvider.get(), storageProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    return new SettingsViewModel_Factory(appContextProvider, authServiceProvider, storageProvider);
  }

  public static SettingsViewModel newInstance(Context appContext, AuthService authService,
      StorageService storage) {
    return new SettingsViewModel(appContext, authService, storage);
  }
}
