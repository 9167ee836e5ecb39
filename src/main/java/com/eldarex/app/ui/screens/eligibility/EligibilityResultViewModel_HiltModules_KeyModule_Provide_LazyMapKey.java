/*
 * Holds the view model's class name as the lazy key string, plus a typed field that keeps that
 * class referenced.
 */
package com.eldarex.app.ui.screens.eligibility;

public final class EligibilityResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EligibilityResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.eligibility.EligibilityResultViewModel";
}
