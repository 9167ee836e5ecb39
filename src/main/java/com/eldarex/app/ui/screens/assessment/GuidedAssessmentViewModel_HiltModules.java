/*
 * Adds GuidedAssessmentViewModel to Hilt's ViewModel multibinding maps under one lazy class key.
 * BindsModule binds the injected GuidedAssessmentViewModel as a ViewModel. KeyModule puts the same
 * key into the key set map with the constant value true. Private constructors stop the outer class
 * and both modules from being instantiated.
 */
package com.eldarex.app.ui.screens.assessment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GuidedAssessmentViewModel_HiltModules {
  private GuidedAssessmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GuidedAssessmentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GuidedAssessmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GuidedAssessmentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
