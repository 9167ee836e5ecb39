/*
 * Dagger factory for WorkFunnelViewModel's key-set entry: get boxes the boolean from
 * KeyModule.provide, and create returns a single shared instance.
 */
package com.eldarex.app.ui.viewmodel;

import dagger.internal.Factory;

public final class WorkFunnelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkFunnelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkFunnelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final WorkFunnelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkFunnelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
