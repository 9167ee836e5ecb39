/*
 * Builds MembershipService objects from the API service, storage and an AuthService, all resolved
 * directly in get(). AuthService_Factory in turn receives membership only as a Lazy, and that
 * deferred side is what lets these two services refer to each other.
 */
package com.eldarex.app.data.service;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembershipService_Factory implements Factory<MembershipService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<AuthService> authServiceProvider;

  public MembershipService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public MembershipService get() {
    // The auth provider is asked last, after API and storage, and a new MembershipService comes
    // back on every call.
    return newInstance(apiProvider.get(), storageProvider.get(), authServiceProvider.get());
  }

  public static MembershipService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    return new MembershipService_Factory(apiProvider, storageProvider, authServiceProvider);
  }

  public static MembershipService newInstance(ApiService api, StorageService storage,
      AuthService authService) {
    return new MembershipService(api, storage, authService);
  }
}
