/*
 * Registers WorkDecisionHomeViewModel with Hilt's view-model map through two Dagger modules.
 * KeyModule adds the class to the key set of view models that may be created. BindsModule maps the
 * same class key to the injected instance, exposed as a ViewModel.
 */
package com.eldarex.app.ui.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class WorkDecisionHomeViewModel_HiltModules {
  private WorkDecisionHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkDecisionHomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of this key matters, so the value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkDecisionHomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkDecisionHomeViewModel vm);
  }
}
