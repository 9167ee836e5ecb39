/*
 * Builds ReminderWorker instances from a context and worker parameters; since the factory keeps no
 * state, create hands out one shared instance.
 */
package com.eldarex.app.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class ReminderWorker_Factory {
  public ReminderWorker_Factory() {
  }

  public ReminderWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params);
  }

  public static ReminderWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReminderWorker newInstance(Context appContext, WorkerParameters params) {
    return new ReminderWorker(appContext, params);
  }

  /**
   * The holder is loaded only when INSTANCE is first read, so the shared factory is created lazily
   * and thread-safely without locking.
   */
  private static final class InstanceHolder {
    private static final ReminderWorker_Factory INSTANCE = new ReminderWorker_Factory();
  }
}
