/*
 * Puts the reminder assisted factory into a map of worker factories, keyed by the worker's fully
 * qualified class name, so a lookup by that string finds it.
 */
package com.eldarex.app.data.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.eldarex.app.data.service.ReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ReminderWorker_AssistedFactory factory);
}
