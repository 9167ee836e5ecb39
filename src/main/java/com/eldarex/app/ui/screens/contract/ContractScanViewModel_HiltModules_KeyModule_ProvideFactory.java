/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. create() hands out a single shared
 * instance, built when InstanceHolder is first loaded.
 */
package com.eldarex.app.ui.screens.contract;

import dagger.internal.Factory;

public final class ContractScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true that provide() returns.
    return provide();
  }

  public static ContractScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContractScanViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContractScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
