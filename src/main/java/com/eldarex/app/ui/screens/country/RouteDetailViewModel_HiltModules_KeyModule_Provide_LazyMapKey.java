/*
 * Supplies the key-set entry's lazy key as a class-name string, with a field typed to the view
 * model class.
 */
package com.eldarex.app.ui.screens.country;

public final class RouteDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.country.RouteDetailViewModel";

  static RouteDetailViewModel keepFieldType;
}
