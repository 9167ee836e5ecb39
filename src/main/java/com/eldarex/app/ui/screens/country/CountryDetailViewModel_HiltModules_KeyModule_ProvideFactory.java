/*
 * Presents KeyModule.provide() as a Dagger Factory of Boolean. create() returns one shared
 * instance, built when InstanceHolder is first loaded.
 */
package com.eldarex.app.ui.screens.country;

import dagger.internal.Factory;

public final class CountryDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into a Boolean.
    return provide();
  }

  public static CountryDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountryDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CountryDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountryDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
