/*
 * Exposes the key-set entry from KeyModule through Dagger's Factory interface. get() boxes the
 * result of provide(), which forwards to KeyModule.provide and so returns true.
 */
package com.eldarex.app.ui.screens.payoff;

import dagger.internal.Factory;

public final class PayoffRiskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PayoffRiskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one shared instance serves every caller; it is built when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PayoffRiskViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PayoffRiskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayoffRiskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
