/*
 * Declares two Dagger modules that register CountryDetailViewModel with Hilt's view-model lookup
 * under a lazy class key. BindsModule maps that key to the view model as a ViewModel, and
 * KeyModule adds the key to a key set.
 */
package com.eldarex.app.ui.screens.country;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountryDetailViewModel_HiltModules {
  private CountryDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        CountryDetailViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(CountryDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        CountryDetailViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant. Only the key's presence in the set is used.
      return true;
    }
  }
}
