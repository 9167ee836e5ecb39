/*
 * Supplies ToolboxDecisionViewModel's key-set entry through a single shared factory; both get and
 * provide delegate to KeyModule.provide, so the value returned is always true.
 */
package com.eldarex.app.ui.screens.toolbox;

import dagger.internal.Factory;

public final class ToolboxDecisionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ToolboxDecisionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToolboxDecisionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first reads it.
   */
  private static final class InstanceHolder {
    private static final ToolboxDecisionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToolboxDecisionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
