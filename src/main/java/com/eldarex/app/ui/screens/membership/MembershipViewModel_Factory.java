/*
 * Builds MembershipViewModel objects for dependency injection from four dependencies: a membership
 * service, a payment service, an auth service and a tracking service. Each dependency has its own
 * Provider. Each get() asks all four providers for a value and passes them to newInstance, which
 * calls the view model's constructor. create only stores the providers, so nothing is resolved
 * until get() runs.
 */
package com.eldarex.app.ui.screens.membership;

import com.eldarex.app.data.service.AlipayService;
import com.eldarex.app.data.service.AuthService;
import com.eldarex.app.data.service.MembershipService;
import com.eldarex.app.data.service.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MembershipViewModel_Factory implements Factory<MembershipViewModel> {
  private final Provider<MembershipService> membershipServiceProvider;

  // Supplies the Alipay payment service; whatever instance the provider returns goes straight to
  // the view model.
  private final Provider<AlipayService> alipayServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TrackingService> trackingProvider;

  public MembershipViewModel_Factory(Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingProvider) {
    this.membershipServiceProvider = membershipServiceProvider;
    this.alipayServiceProvider = alipayServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public MembershipViewModel get() {
    // Providers are asked in constructor-parameter order: membership, Alipay, auth, then tracking.
    // A failure in an earlier provider means the later ones are never called.
    return newInstance(membershipServiceProvider.get(), alipayServiceProvider.get(), authServiceProvider.get(), trackingProvider.get());
  }

  public static MembershipViewModel_Factory create(
      Provider<MembershipService> membershipServiceProvider,
      Provider<AlipayService> alipayServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<TrackingService> trackingProvider) {
    // Wraps the providers without calling them.
    return new MembershipViewModel_Factory(membershipServiceProvider, alipayServiceProvider, authServiceProvider, trackingProvider);
  }

  public static MembershipViewModel newInstance(MembershipService membershipService,
      AlipayService alipayService, AuthService authService, TrackingService tracking) {
    // Lets callers that already hold all four dependencies build the view model directly, with no
    // providers involved; the argument order must match the constructor.
    return new MembershipViewModel(membershipService, alipayService, authService, tracking);
  }
}
