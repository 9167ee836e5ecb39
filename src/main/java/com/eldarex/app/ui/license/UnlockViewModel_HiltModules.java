/*
 * Holds two modules keyed on the UnlockViewModel class: BindsModule puts the view model into a map
 * of ViewModels, and KeyModule adds true under the same key to a key-set map, marking the class as
 * present without building it.
 */
package com.eldarex.app.ui.license;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UnlockViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; only the nested modules are used.
   */
  private UnlockViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UnlockViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UnlockViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UnlockViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map entry under the key matters; the value is always true.
      return true;
    }
  }
}
