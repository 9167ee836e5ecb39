/*
 * Supplies FullVersionService objects to Dagger, wiring eight dependencies: an Android Context,
 * the API and storage services, the purchase, membership and Alipay services, the license state
 * holder and tracking. The constructor only stores the providers, and nothing is resolved until
 * get() runs. get() asks each provider for a value and hands the results to newInstance in one
 * fixed order. create() and newInstance are static entry points: the first builds the factory from
 * providers, and the second constructs the service directly from values already in hand.
 */
package com.eldarex.app.data.fullversion;

import android.content.Context;

import com.eldarex.app.data.license.LicenseStateHolder;
import com.eldarex.app.data.network.ApiService;
import com.eldarex.app.data.service.AlipayService;
import com.eldarex.app.data.service.MembershipService;
import com.eldarex.app.data.service.PurchaseService;
import com.eldarex.app.data.service.TrackingService;
import com.eldarex.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullVersionService_Factory implements Factory<FullVersionService> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<MembershipService> membershipServiceProvider;

  private final Provider<AlipayService> alipayServiceProvider;

  private final Provider<LicenseStateHolder> licenseStateHolderProvider;

  private final Provider<TrackingService> trackingProvider;

  /**
   * Keeps the eight providers as given without calling them, so building the factory does not
   * force any dependency into existence.
   */
  public FullVersionService_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiProvider, Provider<StorageService> storageProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<TrackingService> trackingProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.membershipServiceProvider = membershipServiceProvider;
    this.alipayServiceProvider = alipayServiceProvider;
    this.licenseStateHolderProvider = licenseStateHolderProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public FullVersionService get() {
    // Each call resolves all eight providers once, in parameter order, and creates a fresh
    // service; if any provider throws, no service is built and the exception reaches the caller.
    return newInstance(contextProvider.get(), apiProvider.get(), storageProvider.get(), purchaseServiceProvider.get(), membershipServiceProvider.get(), alipayServiceProvider.get(), licenseStateHolderProvider.get(), trackingProvider.get());
  }

  public static FullVersionService_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiProvider, Provider<StorageService> storageProvider,
      Provider<PurchaseService> purchaseServiceProvider,
      Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider,
      Provider<LicenseStateHolder> licenseStateHolderProvider,
      Provider<TrackingService> trackingProvider) {
    return new FullVersionService_Factory(contextProvider, apiProvider, storageProvider, purchaseServiceProvider, membershipServiceProvider, alipayServiceProvider, licenseStateHolderProvider, trackingProvider);
  }

  /**
   * Takes values already resolved, so callers holding ready dependencies can build the service
   * without any provider.
   */
  public static FullVersionService newInstance(Context context, ApiService api,
      StorageService storage, PurchaseService purchaseService,
      MembershipService membershipService, AlipayService alipayService,
      LicenseStateHolder licenseStateHolder, TrackingService tracking) {
    return new FullVersionService(context, api, storage, purchaseService, membershipService, alipayService, licenseStateHolder, tracking);
  }
}
