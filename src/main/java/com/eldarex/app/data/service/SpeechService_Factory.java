/*
 * Supplies SpeechService objects built from a Context and a TrackingService taken from providers.
 * get fetches both on each call and returns a new SpeechService every time.
 */
package com.eldarex.app.data.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeechService_Factory implements Factory<SpeechService> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackingService> trackingProvider;

  public SpeechService_Factory(Provider<Context> contextProvider,
      Provider<TrackingService> trackingProvider) {
    this.contextProvider = contextProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public SpeechService get() {
    // Java evaluates arguments left to right, so the context is fetched before the tracking
    // service; if the tracking provider throws, no SpeechService is built.
    return newInstance(contextProvider.get(), trackingProvider.get());
  }

  public static SpeechService_Factory create(Provider<Context> contextProvider,
      Provider<TrackingService> trackingProvider) {
    return new SpeechService_Factory(contextProvider, trackingProvider);
  }

  public static SpeechService newInstance(Context context, TrackingService tracking) {
    return new SpeechService(context, tracking);
  }
}
