/*
 * Exposes KeyModule.provide as a factory. get always returns true, and create returns one shared,
 * stateless instance built when first requested.
 */
package com.eldarex.app.ui.license;

import dagger.internal.Factory;

public final class UnlockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnlockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Because the factory holds no fields, one instance serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnlockViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UnlockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnlockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
