/*
 * Supplies ReviewsService objects by taking an OkHttpClient and a Gson from their providers and
 * passing both to the constructor. get asks each provider again on every call, so whether the
 * client and Gson are shared depends on how those providers are bound.
 */
package com.eldarex.app.data.service;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ReviewsService_Factory implements Factory<ReviewsService> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ReviewsService_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ReviewsService get() {
    return newInstance(clientProvider.get(), gsonProvider.get());
  }

  public static ReviewsService_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ReviewsService_Factory(clientProvider, gsonProvider);
  }

  /**
   * Lets a caller that already holds the client and Gson build the service directly, bypassing the
   * providers.
   */
  public static ReviewsService newInstance(OkHttpClient client, Gson gson) {
    return new ReviewsService(client, gson);
  }
}
