/*
 * Supplies WorkFunnelRepository objects built from an ApiService, a StorageService and an
 * AuthService drawn from providers. get makes a new repository on each call, while newInstance
 * skips the providers when the three services are already at hand.
 */
package com.eldarex.app.data.service;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkFunnelRepository_Factory implements Factory<WorkFunnelRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<AuthService> authServiceProvider;

  public WorkFunnelRepository_Factory(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public WorkFunnelRepository get() {
    // The three providers are read left to right on every call; if any one throws, the repository
    // is not created and the exception reaches the caller.
    return newInstance(apiProvider.get(), storageProvider.get(), authServiceProvider.get());
  }

  public static WorkFunnelRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<StorageService> storageProvider, Provider<AuthService> authServiceProvider) {
    return new WorkFunnelRepository_Factory(apiProvider, storageProvider, authServiceProvider);
  }

  /**
   * Argument order matches the repository constructor: API first, then storage, then the auth
   * service.
   */
  public static WorkFunnelRepository newInstance(ApiService api, StorageService storage,
      AuthService authService) {
    return new WorkFunnelRepository(api, storage, authService);
  }
}
