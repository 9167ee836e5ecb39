/*
 * Gives Dagger the boolean from SettingsViewModel_HiltModules.KeyModule.provide. The instance get
 * and the static provide share that one call. create returns the single instance the nested holder
 * builds on first use, so every caller gets the same object.
 */
package com.eldarex.app.ui.screens.settings;

import dagger.internal.Factory;

/**
 * Stateless factory for the boolean key entry, shared as one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Wraps the primitive in a Boolean, as the generic Factory requires.
    return provide();
  }

  public static SettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder creates the instance lazily, and class initialization guards it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
