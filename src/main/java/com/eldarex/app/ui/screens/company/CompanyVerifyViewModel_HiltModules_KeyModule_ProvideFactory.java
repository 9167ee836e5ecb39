/*
 * Dagger factory for the CompanyVerifyViewModel key-set entry. get boxes the result of provide,
 * which forwards to KeyModule.provide and so returns true.
 */
package com.eldarex.app.ui.screens.company;

import dagger.internal.Factory;

public final class CompanyVerifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompanyVerifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared instance, created when InstanceHolder first loads; the factory has no
    // fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompanyVerifyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CompanyVerifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyVerifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
