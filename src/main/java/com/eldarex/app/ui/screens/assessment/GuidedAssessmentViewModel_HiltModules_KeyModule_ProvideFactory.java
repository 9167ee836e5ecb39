/*
 * Supplies the key-set boolean for GuidedAssessmentViewModel as a Dagger factory. get boxes the
 * value of provide, which delegates to KeyModule.provide and so yields true.
 */
package com.eldarex.app.ui.screens.assessment;

import dagger.internal.Factory;

public final class GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GuidedAssessmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuidedAssessmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
