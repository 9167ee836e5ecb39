/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. create() always returns one shared
 * instance, built lazily when InstanceHolder is first loaded.
 */
package com.eldarex.app.ui.screens.cost;

import dagger.internal.Factory;

public final class CostEstimatorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into a Boolean.
    return provide();
  }

  public static CostEstimatorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CostEstimatorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CostEstimatorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CostEstimatorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
