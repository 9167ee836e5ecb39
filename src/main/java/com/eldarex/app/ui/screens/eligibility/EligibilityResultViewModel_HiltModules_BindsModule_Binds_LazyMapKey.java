/*
 * Names the view model class as a string key, with a typed field keeping that class referenced.
 */
package com.eldarex.app.ui.screens.eligibility;

public final class EligibilityResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EligibilityResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.eldarex.app.ui.screens.eligibility.EligibilityResultViewModel";
}
