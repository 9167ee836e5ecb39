/*
 * Adapts the reminder worker factory to the assisted-factory interface, so a caller with only a
 * Context and WorkerParameters can get a ReminderWorker. Both static create methods wrap one
 * adapter in an InstanceFactory, whose get returns that same adapter each time.
 */
package com.eldarex.app.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ReminderWorker_AssistedFactory_Impl implements ReminderWorker_AssistedFactory {
  private final ReminderWorker_Factory delegateFactory;

  ReminderWorker_AssistedFactory_Impl(ReminderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReminderWorker create(Context context, WorkerParameters parameters) {
    // Passes both arguments straight through; the delegate builds a new ReminderWorker on every
    // call, so no worker is cached or reused.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ReminderWorker_AssistedFactory> create(
      ReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ReminderWorker_AssistedFactory> createFactoryProvider(
      ReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
