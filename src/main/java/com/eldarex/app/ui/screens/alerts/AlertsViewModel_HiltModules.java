/*
 * Registers AlertsViewModel with Hilt's ViewModel maps through two modules that use the same lazy
 * class key. BindsModule maps the class to the injected AlertsViewModel, typed as ViewModel.
 * KeyModule adds the same key to the key set with the value true.
 */
package com.eldarex.app.ui.screens.alerts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlertsViewModel_HiltModules {
  private AlertsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlertsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AlertsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlertsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
