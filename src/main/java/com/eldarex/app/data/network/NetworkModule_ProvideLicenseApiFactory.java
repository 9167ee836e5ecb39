/*
 * Dagger factory for the LicenseApi binding. It holds no cache, so every get calls the Retrofit
 * provider and NetworkModule again. Having only one instance depends on the component's scoping.
 */
package com.eldarex.app.data.network;

import com.eldarex.app.data.license.LicenseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory of NetworkModule.provideLicenseApi, in the form dagger-compiler writes for a module; the
 * component calls its static provideLicenseApi.
 */
public final class NetworkModule_ProvideLicenseApiFactory implements Factory<LicenseApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLicenseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LicenseApi get() {
    return provideLicenseApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLicenseApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLicenseApiFactory(retrofitProvider);
  }

  public static LicenseApi provideLicenseApi(Retrofit retrofit) {
    // Throws rather than hand a null LicenseApi to its dependents.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLicenseApi(retrofit));
  }
}
