/*
 * Supplies the OkHttpClient to Dagger by resolving an AuthInterceptor and a LicenseInterceptor and
 * passing them to provideOkHttpClient on NetworkModule's single INSTANCE. That module method
 * builds the client; this factory only gathers the two interceptors and checks the result.
 */
package com.eldarex.app.data.network;

import com.eldarex.app.data.license.LicenseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<LicenseInterceptor> licenseInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<LicenseInterceptor> licenseInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.licenseInterceptorProvider = licenseInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authInterceptorProvider.get(), licenseInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<LicenseInterceptor> licenseInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, licenseInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      LicenseInterceptor licenseInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null client fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, licenseInterceptor));
  }
}
