/*
 * Provides the key-set entry's lazy key as a class-name string, plus a field typed to the view
 * model class.
 */
package com.eldarex.app.ui.screens.country;

public final class CountryDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.country.CountryDetailViewModel";

  static CountryDetailViewModel keepFieldType;
}
