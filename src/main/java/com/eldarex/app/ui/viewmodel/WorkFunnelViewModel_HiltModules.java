/*
 * Registers WorkFunnelViewModel with Hilt through two modules: KeyModule adds its lazy class key
 * to the view model key set, and BindsModule maps the same key to the instance as a ViewModel.
 */
package com.eldarex.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkFunnelViewModel_HiltModules {
  private WorkFunnelViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The provides method is static, so Dagger calls it without needing a KeyModule instance.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WorkFunnelViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkFunnelViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkFunnelViewModel vm);
  }
}
