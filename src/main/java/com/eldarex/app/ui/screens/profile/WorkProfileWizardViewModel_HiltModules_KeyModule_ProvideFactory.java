/*
 * Exposes the key-set entry from KeyModule through Dagger's Factory interface. get() boxes the
 * result of provide(), which forwards to KeyModule.provide and therefore returns true.
 */
package com.eldarex.app.ui.screens.profile;

import dagger.internal.Factory;

public final class WorkProfileWizardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkProfileWizardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one shared instance serves all callers; it is created when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkProfileWizardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WorkProfileWizardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkProfileWizardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
