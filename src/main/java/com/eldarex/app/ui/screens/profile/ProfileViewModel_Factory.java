/*
 * Creates ProfileViewModel instances for Dagger from two providers, one for AuthService and one
 * for StorageService. Each get() call pulls one value from each provider and passes both to
 * newInstance, which calls the constructor, so every call returns a new view model.
 */
package com.eldarex.app.ui.screens.profile;

import com.eldarex.app.data.service.AuthService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<StorageService> storageProvider;

  public ProfileViewModel_Factory(Provider<AuthService> authServiceProvider,
      Provider<StorageService> storageProvider) {
    this.authServiceProvider = authServiceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Arguments go in constructor order, auth service first and storage second. newInstance and
    // the constructor must keep that same parameter order.
    return newInstance(authServiceProvider.get(), storageProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AuthService> authServiceProvider,
      Provider<StorageService> storageProvider) {
    // create only stores the providers; nothing is fetched until get() is called.
    return new ProfileViewModel_Factory(authServiceProvider, storageProvider);
  }

  public static ProfileViewModel newInstance(AuthService authService, StorageService storage) {
    return new ProfileViewModel(authService, storage);
  }
}
