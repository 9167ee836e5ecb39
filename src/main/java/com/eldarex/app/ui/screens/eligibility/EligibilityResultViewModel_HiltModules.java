/*
 * Registers EligibilityResultViewModel with Hilt's view-model map through two Dagger modules.
 * KeyModule adds the class to the key set of view models that may be created. BindsModule maps the
 * same class key to the injected instance, typed as ViewModel.
 */
package com.eldarex.app.ui.screens.eligibility;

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
public final class EligibilityResultViewModel_HiltModules {
  private EligibilityResultViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EligibilityResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key counts, so the entry's value is the constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body: the view model instance is passed through as its ViewModel supertype.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EligibilityResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EligibilityResultViewModel vm);
  }
}
