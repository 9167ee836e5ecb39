/*
 * Builds NotificationService objects from an Android Context and an androidx WorkManager,
 * resolving both from their providers in get() and passing them to the constructor.
 */
package com.eldarex.app.data.service;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkManager> workManagerProvider;

  public NotificationService_Factory(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    this.contextProvider = contextProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public NotificationService get() {
    // Both providers are called on every get(), and the factory keeps no service, so each call
    // yields a new NotificationService bound to whatever Context and WorkManager are returned
    // then.
    return newInstance(contextProvider.get(), workManagerProvider.get());
  }

  public static NotificationService_Factory create(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    return new NotificationService_Factory(contextProvider, workManagerProvider);
  }

  public static NotificationService newInstance(Context context, WorkManager workManager) {
    return new NotificationService(context, workManager);
  }
}
