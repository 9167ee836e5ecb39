/*
 * Supplies AlipayService objects, which depend on the API and storage services and on three other
 * services from this package: purchase, membership and auth. get() resolves all five providers
 * directly, with none deferred, and forwards them to newInstance in constructor order. create()
 * wraps providers without resolving them, and newInstance accepts ready values so the service can
 * be made without Dagger.
 */
package com.eldarex.app.data.service;

import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlipayService_Factory implements Factory<AlipayService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<StorageService> storageProvider;

  /**
   * Only stores the five providers; none is called until get() runs.
   */
  public AlipayService_Factory(Provider<ApiService> apiProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    this.apiProvider = apiProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.membershipServiceProvider = membershipServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AlipayService get() {
    // Resolving membership and auth here means each of their providers runs before the Alipay
    // service exists; if either throws, construction stops and the exception reaches the caller.
    return newInstance(apiProvider.get(), purchaseServiceProvider.get(), membershipServiceProvider.get(), authServiceProvider.get(), storageProvider.get());
  }

  public static AlipayService_Factory create(Provider<ApiService> apiProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AuthService> authServiceProvider, Provider<StorageService> storageProvider) {
    return new AlipayService_Factory(apiProvider, purchaseServiceProvider, membershipServiceProvider, authServiceProvider, storageProvider);
  }

  public static AlipayService newInstance(ApiService api, PurchaseService purchaseService,
      MembershipService membershipService, AuthService authService, StorageService storage) {
    return new AlipayService(api, purchaseService, membershipService, authService, storage);
  }
}
