/*
 * Declares two Dagger modules that register JobMatchViewModel with Hilt under a lazily resolved
 * class key: BindsModule exposes the instance as a ViewModel in the view model map, while
 * KeyModule puts the same key into the key set.
 */
package com.eldarex.app.ui.screens.toolbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JobMatchViewModel_HiltModules {
  private JobMatchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JobMatchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JobMatchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JobMatchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself is unused; the entry's presence under the class key is what counts.
      return true;
    }
  }
}
