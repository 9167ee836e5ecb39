/*
 * Class-name string key for this entry, plus a field keeping HomeViewModel referenced.
 */
package com.eldarex.app.ui.screens.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.home.HomeViewModel";
}
