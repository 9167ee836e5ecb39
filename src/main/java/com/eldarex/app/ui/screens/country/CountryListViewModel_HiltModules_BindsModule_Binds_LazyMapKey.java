/*
 * Holds the lazy map key as the view model's class-name string, with a field typed to that class.
 */
package com.eldarex.app.ui.screens.country;

public final class CountryListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.country.CountryListViewModel";

  static CountryListViewModel keepFieldType;
}
