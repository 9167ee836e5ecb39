/*
 * Supplies the key-set entry for EligibilityResultViewModel. Both get() and provide() delegate to
 * KeyModule.provide(), so the value is always true.
 */
package com.eldarex.app.ui.screens.eligibility;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EligibilityResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EligibilityResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every caller can receive the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EligibilityResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first use of create(), which gives lazy and thread-safe
     * creation of this single instance.
     */
    private static final EligibilityResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EligibilityResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
