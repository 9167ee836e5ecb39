/*
 * Builds AuthService objects from the API service, storage and a membership service, the last
 * passed as a Dagger Lazy created with DoubleCheck.lazy. MembershipService_Factory asks its
 * AuthService provider directly, so deferring membership here lets an AuthService be built before
 * any MembershipService exists.
 */
package com.eldarex.app.data.service;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  public AuthService_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<MembershipService> membershipServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.membershipServiceProvider = membershipServiceProvider;
  }

  @Override
  public AuthService get() {
    // Each get() makes a new Lazy, which calls the membership provider at most once, on its own
    // first get(), and returns that same instance afterwards.
    return newInstance(apiProvider.get(), storageProvider.get(), DoubleCheck.lazy(membershipServiceProvider));
  }

  public static AuthService_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider,
      Provider<MembershipService> membershipServiceProvider) {
    return new AuthService_Factory(apiProvider, storageProvider, membershipServiceProvider);
  }

  public static AuthService newInstance(ApiService api, StorageService storage,
      Lazy<MembershipService> membershipService) {
    return new AuthService(api, storage, membershipService);
  }
}
