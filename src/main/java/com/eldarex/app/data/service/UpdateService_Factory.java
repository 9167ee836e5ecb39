/*
 * Supplies UpdateService objects from a provided Context, with a new service for every get call
 * and newInstance for building one from a context already at hand.
 */
package com.eldarex.app.data.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateService_Factory implements Factory<UpdateService> {
  private final Provider<Context> contextProvider;

  public UpdateService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateService get() {
    return newInstance(contextProvider.get());
  }

  public static UpdateService_Factory create(Provider<Context> contextProvider) {
    return new UpdateService_Factory(contextProvider);
  }

  public static UpdateService newInstance(Context context) {
    return new UpdateService(context);
  }
}
